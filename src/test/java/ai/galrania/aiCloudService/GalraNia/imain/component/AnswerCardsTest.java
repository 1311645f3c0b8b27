/*
 * Drives each answer card from data the dialog server returns. A question is asked, the reply
 * arriving under a given message code is bound into the card class for its answer type, and the
 * card's collected text is searched for expected strings. Other tests tap rows, sort options and
 * POI buttons, then check the messages the card posts and the follow-up answers. Some count lit
 * star icons for hotel and POI ratings. The last two run the chat page with native graphics to
 * check layout and the slide-in row controls.
 */
package ai.galrania.aiCloudService.GalraNia.imain.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.imain.activity.ChatPageTest;
import ai.galrania.aiCloudService.GalraNia.imain.activity.MainActivity;
import ai.galrania.aiCloudService.GalraNia.imain.bean.Hotel;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.PoiSelectionCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionAlbumCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionBaikeCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionNewsCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionPersonBaikeCardView;
import ai.galrania.aiCloudService.GalraNia.imain.component.selection.SelectionVideoCardView;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.AppData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.PreFormatData;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * The answer cards, each asked of the dialog stand-in through VoiceSdkService and shown from the
 * row it sends to the chat page; then the follow-ups a card asks and the POI row buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCardsTest extends CardsTestBase {
    /**
     * Asks the question, waits for the reply under what, and binds it into a new card of the given
     * type. Every shown string must then appear in the card's collected text, and the failure
     * message carries both the question and the whole text.
     */
    private void expect(String question, int what, int type, Function<Activity, NewBaseView> card, String... shown)
            throws InterruptedException {
        String text = texts(show(card.apply(activity), type, ask(question, what)));
        for (String s : shown) {
            assertTrue(question + ": " + s + " not in " + text, text.contains(s));
        }
    }

    @Test
    public void eachAnswerKindShowsItsCard() throws Exception {
        expect("北京天气怎么样", 17005, 3, WeatherCardView::new, "北京", "晴转多云");
        expect("今天的头条", 17011, 4, NewsCardView::new, "本市地铁新线今日开通", "城市晚报");
        expect("故宫是什么", 17009, 5, BaikeCardView::new, "故宫", "建成: 1420年");
        expect("唐朝的皇帝有哪些", 17014, 8, SelectionPersonBaikeCardView::new, "李渊", "618-626", "李世民");
        expect("长城是什么", 17015, 9, SelectionBaikeCardView::new, "长城汽车");
        expect("有什么新闻", 17017, 10, SelectionNewsCardView::new, "本市地铁新线今日开通", "图书馆延长开放时间");
        expect("林小雨的专辑", 17026, 15, SelectionAlbumCardView::new, "四季现场");
        expect("星际远航的视频", 17016, 11, SelectionVideoCardView::new, "星际远航 第二部");
        expect("推荐专辑", 17019, 12, AlbumCardView::new, "远方", "夜色", "陈远");
        expect("春风十里的歌词", 17020, 7, LyricCardView::new, "桃花开在你的窗前", "周一鸣");
        expect("附近的餐厅", 17030, 17, PoiCardView::new, "老北京炸酱面馆", "江南小厨");
        expect("附近的酒店", 17032, 18, HotelCardView::new, "前门大酒店", "588");
        expect("明天北京到上海的机票", 17036, 19, PlaneCardView::new, "上海", "中国国航 CA1501", "980");
        expect("天安门东有哪些公交", 17038, 21, BusLineCardView::new, "公交");
        expect("火车站怎么走", 17041, 24, PoiSelectionCardView::new, "北京站", "北京南站");
        expect("播放陈远的歌", 17003, 2, MusicCardView::new, "海边的风", "远方的路");
        // The joke reply is a plain string, so the card must contain it whole.
        Object joke = ask("讲个笑话", 17028);
        assertTrue(texts(show(new PlayJokeView(activity), 16, joke)).contains((String) joke));
        TicketCardView web = show(new TicketCardView(activity), 23, ask("打开网页", 17034));
        // The web card loads a page from the local server on whatever port that server was given.
        assertTrue(shadowOf(first(web, WebView.class)).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:\\d+/web/home\\.html"));
    }

    @Test
    public void aLongJokeCanBeFoldedAndAShortOneCannot() {
        // Twelve lines joined by newlines are long enough to get the expends_card control; a
        // single line is not.
        String longJoke = String.join("\n", Collections.nCopies(12, "一行笑话"));
        assertTrue(texts(show(new PlayJokeView(activity), 16, longJoke)).contains(activity.getString(R.string.expends_card)));
        assertFalse(texts(show(new PlayJokeView(activity), 16, "一行笑话")).contains(activity.getString(R.string.expends_card)));
    }

    @Test
    public void rowsAndSortOptionsAskFollowUps() throws Exception {
        PoiCardView poi = show(new PoiCardView(activity), 17, ask("附近的餐厅", 17030));
        ui.clear();
        // Tapping row index 1 posts 16553 with the row's 1-based number, so the second row is sent
        // as item 2.
        tapRow(poi, 1);
        assertEquals(16553, page.get(0).what);
        assertEquals("第2条", page.get(0).obj);
        // The follow-up reply under 17001 must describe that second restaurant.
        String answer = (String) await(17001);
        assertTrue(answer, answer.startsWith("江南小厨，地址：东城区西打磨厂街5号"));

        ui.clear();
        poi.findViewById(R.id.star_order).performClick();
        idle();
        // Entries are read at rising indices, one for each follow-up sent in this test.
        assertEquals("按星级排序", page.get(1).obj);
        String sorted = texts(show(new PoiCardView(activity), 17, await(17030)));
        // The list returned after the star sort must put 江南小厨 ahead of 老北京炸酱面馆.
        assertTrue(sorted, sorted.indexOf("江南小厨") < sorted.indexOf("老北京炸酱面馆"));

        PlaneCardView plane = show(new PlaneCardView(activity), 19, ask("北京到上海的航班", 17036));
        ui.clear();
        plane.findViewById(R.id.plane_order_price).performClick();
        idle();
        assertEquals("按价格排序", page.get(2).obj);
        String byPrice = texts(show(new PlaneCardView(activity), 19, await(17036)));
        // The price sort must place the 760 fare before the 980 one.
        assertTrue(byPrice, byPrice.indexOf("760") < byPrice.indexOf("980"));

        HotelCardView hotel = show(new HotelCardView(activity), 18, ask("附近的酒店", 17032));
        ui.clear();
        hotel.findViewById(R.id.price_order).performClick();
        idle();
        assertEquals("按价格排序", page.get(3).obj);
        String cheap = texts(show(new HotelCardView(activity), 18, await(17032)));
        assertTrue(cheap, cheap.indexOf("如家快捷酒店") < cheap.indexOf("前门大酒店"));

        SelectionNewsCardView news = show(new SelectionNewsCardView(activity), 10, ask("有什么新闻", 17017));
        tapRow(news, 1);
        assertEquals("第2条", page.get(4).obj);
        // Picking the second news row must return a news card that contains the second story.
        assertTrue(texts(show(new NewsCardView(activity), 4, await(17011))).contains("图书馆延长开放时间"));
    }

    @Test
    public void poiRowButtons_callMapNavigateAndInfo() throws Exception {
        PoiCardView poi = show(new PoiCardView(activity), 17, ask("附近的餐厅", 17030));
        View row = first(poi, ListView.class).getChildAt(0);

        // The call button must start an ACTION_CALL on the row's phone number.
        row.findViewById(R.id.poi_control_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65110001", call.getDataString());

        row.findViewById(R.id.poi_control_position).performClick();
        row.findViewById(R.id.poi_control_navigation).performClick();
        row.findViewById(R.id.poi_control_infomation).performClick();
        // The three taps each post one message, in tap order: map info with the row's title, then
        // a LatLng with its latitude, then a URL to the row's page on the local server.
        idle();
        assertEquals(6002, page.get(0).what);
        assertEquals("老北京炸酱面馆", ((AppData.MapInfo) page.get(0).obj).mPoiTitle[0]);
        assertEquals(6015, page.get(1).what);
        assertEquals(39.0, ((LatLng) page.get(1).obj).latitude, 0);
        assertEquals(6012, page.get(2).what);
        assertNotNull(page.get(2).obj);
        assertTrue(((String) page.get(2).obj).matches("http://127\\.0\\.0\\.1:\\d+/web/poi0\\.html"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aHotelWithoutARatingShowsNoStars() throws Exception {
        List<Hotel> hotels = (List<Hotel>) ask("附近的酒店", 17032);
        // Blanking the first hotel's rating must leave all of its stars dark, while the second
        // hotel keeps its three.
        hotels.get(0).setCtrip_rating("");
        ListView page = first(show(new HotelCardView(activity), 18, hotels), ListView.class);
        assertEquals(0, lit(page.getChildAt(0)));
        assertEquals(3, lit(page.getChildAt(1)));
    }

    @Test
    public void aPoiWithFractionalCoordinatesAndRatingShowsAndNavigates() throws Exception {
        Object pois = new PreFormatData(new JSONObject("{\"type\":17,\"data\":[{\"poi_title\":\"西湖\","
                + "\"poi_avg_rating\":8.5,\"poi_latitude\":30.25,\"poi_longitude\":120.15}]}")).getJsonData();
        View row = first(show(new PoiCardView(activity), 17, pois), ListView.class).getChildAt(0);
        // A rating of 8.5 lights four stars, and the fractional latitude 30.25 must reach the
        // navigation message unrounded.
        assertEquals(4, lit(row));
        row.findViewById(R.id.poi_control_navigation).performClick();
        idle();
        assertEquals(30.25, ((LatLng) page.get(0).obj).latitude, 0);
    }

    /** The first page of the hotel card shown (none while the list lays out). */
    private static ListView sortedPage(View screen) {
        List<HotelCardView> cards = all(screen, HotelCardView.class);
        // Only the first hotel card found in the tree is read.
        return cards.isEmpty() ? null : first(cards.get(0), ListView.class);
    }

    /** How many of the row's five stars are lit. */
    private static int lit(View row) {
        // Counts by drawable resource: each of star1 to star5 inside iv_start adds one when it was
        // loaded from star_light.
        int n = 0;
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}) {
            ImageView star = (ImageView) row.findViewById(R.id.iv_start).findViewById(id);
            n += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_light ? 1 : 0;
        }
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void chatPage_poiPageShowsThreeRows_controlsSlideInBesideARow() throws Exception {
        MainActivity main = startChat();
        View screen = main.getWindow().getDecorView();
        type(main, "附近的餐厅");
        ListView page = first(shown(screen, PoiCardView.class), ListView.class);
        // Native graphics give real measured heights, so exactly three rows must be laid out and
        // the third must end inside the list.
        assertEquals(3, page.getChildCount());
        assertTrue(page.getChildAt(2).getBottom() <= page.getHeight());
        View row = page.getChildAt(0), controls = row.findViewById(R.id.item_control);
        // The controls start at zero width. After a touch on btn_other and 600 ms, they must be
        // visible, inside the row, and wider than 200 px.
        assertEquals(0, controls.getWidth());
        touch(row.findViewById(R.id.btn_other));
        idle(600);
        assertTrue(controls.isShown() && controls.getRight() <= row.getWidth() && controls.getWidth() > 200);
        touch(row.findViewById(R.id.poi_control_position));
        idle(600);
        // Touching the position control must bring up the map layout on the main screen.
        assertTrue(main.findViewById(R.id.layout_map).isShown());
    }

    @Test
    public void chatPage_hotelsFollowTheQuestion_rowsShowTheirOwnStars() throws Exception {
        MainActivity main = startChat();
        View screen = main.getWindow().getDecorView();
        type(main, "前门附近的酒店");
        HotelCardView hotels = shown(screen, HotelCardView.class);
        String text = texts(hotels);
        // The place named in the question filters the list: both hotels near it appear and 北京饭店
        // does not.
        assertTrue(text, text.contains("前门大酒店") && text.contains("如家快捷酒店(前门店)") && !text.contains("北京饭店"));
        ListView page = first(hotels, ListView.class);
        assertEquals(4, lit(page.getChildAt(0))); // 4.5
        assertEquals(3, lit(page.getChildAt(1))); // 3.0
        touch(hotels.findViewById(R.id.icon_menu));
        touch(hotels.findViewById(R.id.price_order));
        // Sorting replaces the card, so the page is looked up again on each poll until its text
        // starts with the cheaper hotel.
        ChatPageTest.await("sorted by price", () -> texts(sortedPage(screen)).startsWith("1|如家"));
        ListView sorted = sortedPage(screen);
        assertEquals(3, lit(sorted.getChildAt(0)));
        assertEquals(4, lit(sorted.getChildAt(1)));
        // Binding row 0 into the view that showed four stars must reset it to three, so stars from
        // an earlier binding do not survive reuse.
        assertEquals(3, lit(sorted.getAdapter().getView(0, sorted.getChildAt(1), sorted))); // a row view reused
    }
}
