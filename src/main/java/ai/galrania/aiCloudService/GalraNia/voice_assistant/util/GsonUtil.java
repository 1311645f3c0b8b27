/*
 * Routes JSON parsing and writing through one shared Gson instance.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
		// getParameterized builds the type List<cls> at run time, so the elements become cls
		// objects rather than Gson's default maps.
		return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}
