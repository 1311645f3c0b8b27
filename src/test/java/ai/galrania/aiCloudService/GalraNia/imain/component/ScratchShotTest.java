package ai.galrania.aiCloudService.GalraNia.imain.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.*;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchShotTest extends CardsTestBase {
    void shot(String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " w=" + v.getWidth() + " h=" + v.getHeight() + " lpw=" + (v.getLayoutParams()==null?"null":v.getLayoutParams().width));
        if (v instanceof android.view.ViewGroup && ind.length() < 12) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void shots() throws Exception {
        show(new MusicCardView(activity), 2, ask("播放音乐", 17003)); shot("music");
        show(new PoiCardView(activity), 17, ask("附近的餐厅", 17030)); shot("poi");
        dump(show(new WeatherCardView(activity), 3, ask("北京天气", 17005)),""); shot("weather");
        show(new AlbumCardView(activity), 12, ask("推荐专辑", 17019)); shot("album");
        show(new NewsCardView(activity), 4, ask("今天的头条", 17011)); shot("news");
        show(new PlaneCardView(activity), 19, ask("明天北京到上海的机票", 17036)); shot("plane");
        show(new HotelCardView(activity), 18, ask("附近的酒店", 17032)); shot("hotel");
        show(new LyricCardView(activity), 7, ask("春风十里的歌词", 17020)); shot("lyric");
        show(new SelectionNewsCardView(activity), 10, ask("有什么新闻", 17017)); shot("selnews");
        show(new BaikeCardView(activity), 5, ask("长城汽车是什么", 17009)); shot("baike");
    }
}
