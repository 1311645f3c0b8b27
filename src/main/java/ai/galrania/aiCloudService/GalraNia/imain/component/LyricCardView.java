/*
 * Fills a lyric card from a RecyclerViewEntity. The constructor inflates layout_lyric_card, hands
 * it to NewBaseView through setContentView and keeps the five text views. setHolderData then reads
 * the first JSON object of itemData and writes its fields into those views. A null or empty array,
 * or a first entry that is not an object, leaves the card as it was.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.LogUtil;
import ai.galrania.aiCloudService.GalraNia.imain.entity.RecyclerViewEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Card for a song's lyrics. itemData is a JSONArray whose first object holds song_name, lyric,
 * lyricist, composer and singer.
 */
public class LyricCardView extends NewBaseView {

    private static final String TAG = "LyricCardView";
    private TextView tvLab, tvLyric, tvWrite, tvComposer, tvSinger;

    public LyricCardView(Context context) {
        this(context, null);
    }

    public LyricCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with no parent, so the view is placed only by setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lyric_card, null);
        setContentView(view);
        tvLab = (TextView) view.findViewById(R.id.tv_mic_lyric_lab);
        tvLyric = (TextView) view.findViewById(R.id.tv_mic_lyric);
        tvWrite = (TextView) view.findViewById(R.id.tv_mic_write_value);
        tvComposer = (TextView) view.findViewById(R.id.tv_mic_composer_value);
        tvSinger = (TextView) view.findViewById(R.id.tv_mic_singer_lyric_value);
    }

    @Override
    public void setHolderData(RecyclerViewEntity entity) {
        // The cast throws ClassCastException if itemData holds anything other than a JSONArray;
        // null passes through.
        JSONArray itemData = (JSONArray) entity.itemData;
        LogUtil.d(TAG, String.valueOf(itemData));
        // optJSONObject(0) yields null for an empty array or a non-object first entry, just as a
        // null itemData does.
        JSONObject song = itemData == null ? null : itemData.optJSONObject(0);
        // Returning here keeps whatever text an earlier bind put in the views.
        if (song == null) {
            return;
        }
        // optString gives "" for a missing key, so an absent field shows as blank text.
        tvLab.setText(song.optString("song_name"));
        tvLyric.setText(song.optString("lyric"));
        tvWrite.setText(song.optString("lyricist"));
        tvComposer.setText(song.optString("composer"));
        tvSinger.setText(song.optString("singer"));
    }
}
