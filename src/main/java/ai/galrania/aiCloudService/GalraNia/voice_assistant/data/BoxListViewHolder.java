/*
 * Holds public references to two images, a text view, an icon image and a progress bar, and has no
 * behavior of its own.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BoxListViewHolder
{
	public ImageView itemImage;
	public TextView itemText;
	public ImageView SelectedIcon;
	public ImageView CloseIcon;
	public ProgressBar progessIcon;
}
