/* Stand-in for the ASR SDK's language setting (the SDK jar can't be had): "chinese", "english" or "cantonese". */
package cn.gardario.asr;

public class LanguageConfig {
    private static final LanguageConfig INSTANCE = new LanguageConfig();
    private String language = "chinese";

    public static LanguageConfig getInstance() {
        return INSTANCE;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** The language as a BCP 47 tag for the platform recognizer. */
    public String getLocaleTag() {
        if ("english".equals(language)) {
            return "en-US";
        }
        if ("cantonese".equals(language)) {
            return "yue-CN";
        }
        return "zh-CN";
    }
}
