/*
 * Builds its whole layout in code when it is constructed: two quoted sample lines, then tiles laid
 * four to a row, each an icon over a label. setHandler only stores the handler, and it is read
 * when a tile is tapped, so it must be set before the first tap.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.Utils.DensityUtil;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Guide card: two lines of sample questions over eight tiles, one per answer kind in the order of
 * R.array.guide_type_name. A tile tap sends 17044 with the tile index as arg1.
 */
public class GuideView extends LinearLayout {

    /**
     * Position i gives tile i its icon, its label from names[i] and its message arg1, so this
     * order must match the names array. The array's length sets how many tiles there are.
     */
    private static final int[] TILE_ICONS = {R.drawable.guide_baike, R.drawable.guide_bus,
            R.drawable.guide_joke, R.drawable.guide_music, R.drawable.guide_news,
            R.drawable.guide_ticket, R.drawable.guide_weather, R.drawable.guide_zhoubian};

    private Handler mHandler;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.guide_main_bg);
        // 12dp of padding around the card, reused as the gap above each tile row.
        int pad = DensityUtil.dip2px(context, 12);
        setPadding(pad, pad, pad, pad);
        Resources res = context.getResources();
        addView(sampleLine(res.getStringArray(R.array.guide_large_sample1),
                R.color.guide_view_large_text_color1, R.dimen.guide_view_large_text1_size));
        addView(sampleLine(res.getStringArray(R.array.guide_large_sample2),
                R.color.guide_view_large_text_color2, R.dimen.guide_view_large_text2_size));
        String[] names = res.getStringArray(R.array.guide_type_name);
        LinearLayout row = null;
        for (int i = 0; i < TILE_ICONS.length; i++) {
            // A new row starts at every fourth tile; with eight tiles, i values 0 and 4 start the
            // two rows.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                row.setPadding(0, pad, 0, 0);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 shares each row equally among its tiles. A names array shorter
            // than the icons leaves the extra labels empty.
            row.addView(tile(i, i < names.length ? names[i] : ""),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView sampleLine(String[] samples, int color, int size) {
        TextView line = new TextView(getContext());
        // Wraps each sample in curly quotes, two spaces apart, so {a, b} becomes “a”  “b”.
        line.setText("“" + TextUtils.join("”  “", samples) + "”");
        line.setTextColor(getResources().getColor(color));
        // getDimension gives pixels, so PX keeps the size from being scaled again.
        line.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        return line;
    }

    private View tile(final int index, String name) {
        LinearLayout tile = new LinearLayout(getContext());
        tile.setOrientation(VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(TILE_ICONS[index]);
        int side = DensityUtil.dip2px(getContext(), 40);
        tile.addView(icon, new LayoutParams(side, side));
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextColor(getResources().getColor(R.color.guide_view_small_text_color));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.guide_view_small_text_size));
        tile.addView(label);
        tile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 carries the tile's position, and arg2 is always 0.
                mHandler.sendMessage(mHandler.obtainMessage(MessageConst.CLIENT_ACTION_SHOW_SUB_GUIDE, index, 0));
            }
        });
        return tile;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
