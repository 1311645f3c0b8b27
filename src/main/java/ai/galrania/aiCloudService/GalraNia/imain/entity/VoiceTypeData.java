package ai.galrania.aiCloudService.GalraNia.imain.entity;

import ai.galrania.aiCloudService.GalraNia.R;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The voice types offered for reading answers aloud, named by R.array.voicetypename. A voice
 * type's id is its position in that array; an unknown id reads as the first type.
 */
public class VoiceTypeData {

    private static VoiceTypeData instance = null;

    private List<String> mVoiceTypes;

    private VoiceTypeData(Context context) {
        mVoiceTypes = Arrays.asList(context.getResources().getStringArray(R.array.voicetypename));
    }

    public static VoiceTypeData getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceTypeData(context);
        }
        return instance;
    }

    public List<String> getAllVoiceType() {
        return mVoiceTypes;
    }

    public int getVoiceTypeIndex(int id) {
        return (id >= 0 && id < mVoiceTypes.size()) ? id : 0;
    }

    public int getVoiceTypeId(int position) {
        return position;
    }

    public String getVoiceTypeName(int id) {
        return mVoiceTypes.get(getVoiceTypeIndex(id));
    }
}
