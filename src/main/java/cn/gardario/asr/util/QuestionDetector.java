/*
 * Guesses whether an English sentence is a question by running a fixed list of case-insensitive
 * regular expressions over it with find(). Any match gives '?', and no match gives '.'. The first
 * nine patterns are anchored at the start and look for an auxiliary verb followed by a pronoun, or
 * for a question word; the last three have no start anchor and can match anywhere in the text.
 */
package cn.gardario.asr.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 问句检测
 * 
 */
public class QuestionDetector {
	public static final String PERIOD = ".";

	private static Pattern compilePattern(String patternString) {
		return Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
	}
	
	public static List<Pattern> patterns = new ArrayList<Pattern>();
	
	static {
		patterns.add(compilePattern("^(should|should not|shouldn't|ought to|ought not to|oughtn't|may|may not|mayn't|need|need not|needn't|must|must not|mustn't|were|were not|weren't|could|could not|couldn't|will|will not|won’t|are|are not|aren't|can|can not|can't|have|have not|haven't|had|had not|hadn't|do|do not|don't|did|did not|didn't|shall|shall not|shan't) (you|we|I|they) .*"));
		patterns.add(compilePattern("^(should|should not|shouldn't|ought to|ought not to|oughtn't|may|may not|mayn't|need|need not|needn't|must|must not|mustn't|were|were not|weren't|could|could not|couldn't|will|will not|won’t|are|are not|aren't|can|can not|can't|have|have not|haven't|had|had not|hadn't|do|do not|don't|did|did not|didn't|shall|shall not|shan't) (you|we|I|they)$"));
		patterns.add(compilePattern("^(am|am not|ain't) (i) .*"));
		patterns.add(compilePattern("^(am|am not|ain't) (i)$"));
		patterns.add(compilePattern("^(was|was not|wasn't|is|is not|isn't|has|has not|hasn't|can|can not|can't|does|does not|doesn't|did|did not|didn't|had|had not|hadn't) (it|he|she) .*"));
		patterns.add(compilePattern("^(was|was not|wasn't|is|is not|isn't|has|has not|hasn't|can|can not|can't|does|does not|doesn't|did|did not|didn't|had|had not|hadn't) (it|he|she)$"));
		// Needs only the verb and a space at the start, so 'Can opener is here' counts as a
		// question.
		patterns.add(compilePattern("^(has|has not|hasn't|can|can not|can't|does|does not|doesn't|did|did not|didn't|had|had not|hadn't) "));
		patterns.add(compilePattern("^(has|has not|hasn't|can|can not|can't|does|does not|doesn't|did|did not|didn't|had|had not|hadn't) (that) "));
		patterns.add(compilePattern("^(who|when|what|where|which|how|why|how much|how many|how long|how old|what's|what is) "));
		// The $ binds only to 'how old', so 'why', 'how much', 'how many' or 'how long' anywhere
		// in the text, even inside a longer word, makes it a question.
		patterns.add(compilePattern("why|how much|how many|how long|how old$"));
		// Not anchored, so 'I know what is here' matches through 'what is ' and returns '?'.
		patterns.add(compilePattern("(who|when|what|where|which|how|why|how much|how many|how long|how old|what's) (do|did|is|hava|had|had not) .*"));
		patterns.add(compilePattern("(who|when|what|where|which|how|why|how much|how many|how long|how old|what's) (do|did|is|hava|had|had not) "));
	}
	
    /**
     * 问句检测
     * @param str 待检测的句子
     * @return 句号 或 问号
     */
	public static String getPunctuation(String str) {
		// Pattern order does not change the result, since the first match returns. str must not be
		// null, because Pattern.matcher throws NullPointerException for null.
		for (Pattern pattern : QuestionDetector.patterns) {
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				return "?";
			}
		}
		return QuestionDetector.PERIOD;
	}
}
