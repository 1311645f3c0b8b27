/*
 * Builds a full-width dialog pinned to the bottom of the screen that lists strings above a cancel
 * entry. createDialog stores the list, the title flag and the colour in static fields, which the
 * inner adapter reads to draw one row per string, optionally showing the first row as a title.
 * onWindowFocusChanged wires row taps and the cancel entry to the listener and turns row positions
 * into item indexes. Each tap except one on a title row cancels the dialog. Because those fields
 * are static, every instance reads the values from the most recent createDialog call.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomOlaSelectDialog extends Dialog {
    private CustomOlaSelectDialog dialog = this;
    private ListView mListView;
    private TextView mCancel;
    /**
     * These three fields are static, so every instance shares them and each createDialog call
     * overwrites them; the adapter reads them on each getCount and getView.
     */
    private static List<String> mlistData = new ArrayList<>();
    private static boolean mHasTitle = false;
    private static int mListColor = Color.rgb(51, 173, 206);
    private CustomOlaSelectDialogListener listener = null;

    public CustomOlaSelectDialog(Context context) {
        super(context);
    }

    public CustomOlaSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * listData is assigned, not copied. When hasTitle is set, its first entry is drawn as the
     * title and is not counted among the selectable items.
     */
    public static CustomOlaSelectDialog createDialog(Context context, List<String> listData, boolean hasTitle, int listColor) {
        mlistData = listData;
        mHasTitle = hasTitle;
        mListColor = listColor;
        CustomOlaSelectDialog dialog = new CustomOlaSelectDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_voicebox_select_dialog);
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_box_content));

        // Full-width dialog anchored to the bottom of the screen
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);

        dialog.mListView = (ListView) dialog.findViewById(R.id.view_list);
        dialog.mCancel = (TextView) dialog.findViewById(R.id.cancel);

        // The adapter is an inner class, so it is created through dialog.new. getItem returns null
        // and getItemId returns 0, so rows are told apart only by position.
        myListAdapter adapter = dialog.new myListAdapter( dialog.getContext() );
        dialog.mListView.setAdapter(adapter);

        return dialog;
    }

    private class myListAdapter extends BaseAdapter{
        private Context mContext;
        private LayoutInflater mInflater;

        public myListAdapter(Context context){
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mlistData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View itemView = mInflater.inflate(R.layout.custom_selected_dialog_item, null);

            TextView text = (TextView)itemView.findViewById(R.id.text);
            text.setText(mlistData.get(position));

            // The first row is shown as a title when hasTitle is set
            if ( mHasTitle && (position == 0) ) {
                text.setTextColor( Color.rgb(29, 29, 38) );
            } else {
                text.setTextColor( mListColor );
            }

            return itemView;
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (dialog == null) {
            return;
        }

        // Cancel notifies the listener first and then closes the dialog.
        mCancel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                if ( listener != null ) {
                    listener.onCancelItemClick();
                }
                dialog.cancel();
            }
        });

        // For example, with hasTitle set and the list [title, a, b], tapping b at position 2
        // reports index 1, which is b's index among the items. Tapping the title does nothing and
        // leaves the dialog open. Without a title, position and index are the same.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                if ( mHasTitle ) {
                    // Title row is not selectable; item indexes exclude it
                    if ( position != 0 ) {
                        if ( listener != null ) {
                            listener.onItemClick( position - 1 );
                        }
                        dialog.cancel();
                    }
                }
                else {
                    if ( listener != null ) {
                        listener.onItemClick( position );
                    }
                    dialog.cancel();
                }
            }
        });
    }

    public void setListener(CustomOlaSelectDialogListener listener) {
        this.listener = listener;
    }

    public interface CustomOlaSelectDialogListener {
        public void onItemClick(int index);
        public void onCancelItemClick();
    }
}
