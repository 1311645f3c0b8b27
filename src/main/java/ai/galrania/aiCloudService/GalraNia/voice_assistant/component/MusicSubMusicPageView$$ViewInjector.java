/*
 * Generated binder for MusicSubMusicPageView: inject looks up three views by id in the given
 * source and assigns each to its field, and reset nulls those fields again. inject has to run
 * before the page uses its title or pager fields.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.component;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.widget.MyViewPager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MusicSubMusicPageView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MusicSubMusicPageView target, Object source) {
        View view;
        // The quoted field name is passed to the finder as the description of this lookup when the
        // required view is missing.
        view = finder.findRequiredView(source, R.id.music_subHead, "field 'mBoxTitle'");
        target.mBoxTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.person_sunHead, "field 'mPersonTitle'");
        target.mPersonTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.musicSubViewPager, "field 'mViewPager'");
        target.mViewPager = (MyViewPager) view;
    }

    public static void reset(MusicSubMusicPageView target) {
        target.mBoxTitle = null;
        target.mPersonTitle = null;
        target.mViewPager = null;
    }
}
