/*
 * Opens on one entry of the shared note list, picked by the index extra, shows that note's text
 * and time, and closes when back is tapped.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.activity;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.BaseActivity;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.NoteInfoData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.entity.NoteInfoEntity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one note of NoteInfoData: the int extra "item_index" is its position in listInfo.
 */
public class olaAlarmPreViewActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ola_alarm_preview);
		findViewById(R.id.back).setOnClickListener(this);

		// A missing extra reads as 0, the first note; an index at or past the list size makes get
		// throw.
		int index = getIntent().getIntExtra("item_index", 0);
		NoteInfoEntity note = NoteInfoData.getInstance(this).listInfo.get(index);
		((TextView) findViewById(R.id.text)).setText(note.noteText);
		((TextView) findViewById(R.id.time)).setText(note.noteTime);
	}

	@Override
	public void onClick(View v) {
		finish();
		// This is set right after finish so the exit uses these animations instead of the default
		// ones.
		overridePendingTransition(R.anim.alpha_visible, R.anim.translate_left_to_right);
	}
}
