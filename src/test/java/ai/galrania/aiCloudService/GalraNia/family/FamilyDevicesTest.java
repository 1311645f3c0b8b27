/*
 * Drives the family device screens end to end under Robolectric. The grid activity lists each
 * device type with its count. A tap on a cell starts the item activity with the cell's position in
 * "select_item", and that activity's rows are renamed through an edit dialog and removed by their
 * delete buttons. Row texts are read from the laid-out children of the adapter views. Each rename
 * and delete is also checked directly in the FamilyData.db table through rowsNamed. The one test
 * depends on its order of steps: it re-reads the grid count only after leaving the list screen,
 * pausing and resuming the grid, and idling the main looper.
 */
package ai.galrania.aiCloudService.GalraNia.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.family.activity.FamilyDeviceItemActivity;
import ai.galrania.aiCloudService.GalraNia.family.activity.FamilyOtherDeviceActivity;
import ai.galrania.aiCloudService.GalraNia.family.data.FamilyData;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.component.CustomOlaEditDialog;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The family (smart-home) device screens, opened as the device home page's grid cell 5 opens them. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDevicesTest {

    /**
     * Collects the text of view id from each child currently laid out in the adapter view, in
     * child order; rows not laid out are not children, so the expected lists assume every row fits
     * on screen.
     */
    private static List<String> texts(android.widget.AdapterView<?> list, int id) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Counts table rows for a name through getConact, and try-with-resources closes the cursor; 0
     * means the name is absent, 1 that exactly one row has it.
     */
    private static int rowsNamed(String name) {
        try (Cursor c = FamilyData.db.getConact(name)) {
            return c.getCount();
        }
    }

    @Test
    public void grid_countsEachType_tapOpensItsDevices_renameAndDelete() {
        ActivityController<FamilyOtherDeviceActivity> home =
                Robolectric.buildActivity(FamilyOtherDeviceActivity.class).setup();
        GridView grid = home.get().findViewById(R.id.gridView);
        // Five types in a fixed order, each label being the type name followed by its device count
        // in brackets, including a type with zero devices.
        assertEquals(List.of("灯(4)", "窗帘(3)", "加湿器(2)", "净化器(0)", "空调(2)"), texts(grid, R.id.name));

        // Position 0 is the lamp cell; the started intent carries that position as "select_item",
        // and building the item activity from the same intent makes it show the four lamps.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FamilyDeviceItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("select_item", -1));
        FamilyDeviceItemActivity lamps = Robolectric.buildActivity(FamilyDeviceItemActivity.class, open).setup().get();
        ListView list = lamps.findViewById(R.id.listview);
        assertEquals("灯", ((TextView) lamps.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("灯1", "灯2", "灯3", "灯4"), texts(list, R.id.name));

        // rename 灯1: a name already in the table is refused, a new one is kept
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        CustomOlaEditDialog dialog = (CustomOlaEditDialog) ShadowDialog.getLatestDialog();
        // Simulates window focus on the dialog before its views are looked up and clicked.
        dialog.onWindowFocusChanged(true);
        EditText edit = dialog.findViewById(R.id.edit_view);
        TextView ok = dialog.findViewById(R.id.btn_right);
        TextView tip = dialog.findViewById(R.id.tip_text);
        // "灯2" already names a row, so OK keeps the dialog open, shows the duplicate-name tip and
        // writes nothing, which is why "台灯" still has no row at this point.
        edit.setText("灯2");
        ok.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("此名称已存在", tip.getText().toString());
        assertEquals(0, rowsNamed("台灯"));
        edit.setText("台灯");
        ok.performClick();
        // Once accepted, the dialog closes and the row is renamed in place: one "台灯" row and no
        // "灯1" row.
        assertFalse(dialog.isShowing());
        assertEquals(1, rowsNamed("台灯"));
        assertEquals(0, rowsNamed("灯1"));
        // The table is checked at once, but the list text only after the main looper runs its
        // pending work, so idle before reading row 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("台灯", texts(list, R.id.name).get(0));

        // delete 灯3
        list.getChildAt(2).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("台灯", "灯2", "灯4"), texts(list, R.id.name));
        assertEquals(0, rowsNamed("灯3"));

        // back on the grid, the count follows
        lamps.findViewById(R.id.back).performClick();
        // The grid is paused and resumed after the list screen's back button; 4 lamps minus the
        // deleted one gives "灯(3)".
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("灯(3)", texts(grid, R.id.name).get(0));
    }
}
