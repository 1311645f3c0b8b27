/*
 * Shows a fixed list of favorite categories and returns the one the user taps to the activity that
 * started this screen. Titles come from the favorite_title_list string array and icons from
 * mIcons, matched by position. Tapping a row puts its title under "titleinfo" in the starting
 * intent, sets RESULT_OK and finishes. Tapping the title bar finishes with no result.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FavoriteActivity extends BaseActivity{

    /**
     * The adapter indexes this array by the same position as mStrings, so the string array must
     * have no more than three entries; the first two rows share the music icon.
     */
    private int [] mIcons = {
            R.drawable.icn_voicebox_music,
            R.drawable.icn_voicebox_music,
            R.drawable.icn_voicebox_radio
    };
    private String [] mStrings;
    private RelativeLayout title_back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        //点击返回的功能
        title_back  = (RelativeLayout) findViewById(R.id.common_statu_bar);
        title_back.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        // mStrings is filled before the adapter is set, so getCount and getItem never see it null.
        mStrings = getResources().getStringArray(R.array.favorite_title_list);
        ListView listView = (ListView) findViewById(R.id.favorite_menu);
        listView.setAdapter(new FavoriteAdapter());
    }

    private class FavoriteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mStrings.length;
        }

        @Override
        public Object getItem(int position) {
            return mStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled: a new row is inflated only when there is none to reuse, and its
            // views are cached in a ViewHolder tag so later calls skip findViewById.
            if(convertView==null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(FavoriteActivity.this).inflate(R.layout.favorite_list_item, null);
                holder.tv_title = (TextView)convertView.findViewById(R.id.title_favorite);
                holder.iv_image = (ImageView)convertView.findViewById(R.id.logo_favorite);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(mStrings[position]);
            holder.iv_image.setImageResource(mIcons[position]);

            // The listener is replaced on every call, so a recycled row reports its current
            // position and not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The result reuses the intent that launched this screen, so its existing
                    // extras are returned as well.
                    Intent dataIntent = getIntent();
                    Bundle nBundle = new Bundle();
                    nBundle.putString("titleinfo", mStrings[position]);
                    dataIntent.putExtras(nBundle);
                    setResult(RESULT_OK, dataIntent);
                    finish();
                }
            });
            return convertView;
        }

        class ViewHolder{
            TextView tv_title;
            ImageView iv_image;
        }

    }

}
