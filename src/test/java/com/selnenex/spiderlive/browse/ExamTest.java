/*
 * Drives RealExamActivity against the stub server. It opens the screen from each of the three
 * tiles on the main screen's third tab, then changes the year, language and type spinners, each of
 * which is expected to reload the paper list. A second test opens it with a position beyond the
 * three tiles and expects the server's refusal message as a toast.
 */
package com.selnenex.spiderlive.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.exam.RealExamActivity;
import com.selnenex.spiderlive.activity.me.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selnenex.spiderlive.browse.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends AppTestBase {
    private RealExamActivity exam;

    /** Three kinds; year, language and type filters ask again; a paper opens in the web page. */
    @Test
    public void examFiltersAndPaper() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("考题区") != null);
        RecyclerView tiles = main.getSupportFragmentManager().findFragmentByTag("考题区").getView().findViewById(R.id.recyclerView);
        // Each entry is title|year-row visibility|list texts, where 0 is VISIBLE and 8 is GONE;
        // only the first kind shows the year row, and its list is not read here.
        String[] kinds = {"历年考题|0|", "章节练习|8|听力第一章|15|", "模拟考试|8|六级模拟卷一|33|"};
        // Goes from the last tile to the first, so the exam left in the field is the one whose
        // filters are used below.
        for (int i = 2; i >= 0; i--) {
            tiles.scrollToPosition(i);
            // An always-true condition just runs the main looper once, so the scrolled-to view
            // holder gets laid out.
            waitFor(() -> true);
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            exam = next(main, RealExamActivity.class);
            settle();
            String shown = i == 0 ? "" : texts(list());
            assertEquals(kinds[i], ((TextView) exam.findViewById(R.id.Titlegride)).getText() + "|" + exam.findViewById(R.id.year_Relayout).getVisibility() + "|" + shown);
        }
        assertEquals("2017|2016|", items(R.id.year_spinner));
        assertEquals("英语|日语|", items(R.id.lang_spinner));
        pick(R.id.lang_spinner, 1, "2017年N2语法|40|");
        assertEquals("语法|", items(R.id.type_spinner));
        pick(R.id.lang_spinner, 0, "2017年12月六级阅读|86|");
        pick(R.id.type_spinner, 1, "2017年12月六级阅读|86|");
        // This filter combination is expected to return no papers, so the list flattens to an
        // empty string.
        pick(R.id.year_spinner, 1, "");
        pick(R.id.type_spinner, 0, "2016年6月四级听力|120|");

        list().getChildAt(0).performClick();
        Intent intent = shadowOf(exam).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("我的试题 http://b.server.example/index.php/Api/Shiti/paper/id/401/apisign/sign1001",
                intent.getStringExtra("title") + " " + intent.getStringExtra("url"));
    }

    /** The server's refusal reaches the user with its message. */
    @Test
    public void refusalShowsServerMessage() throws Exception {
        exam = Robolectric.buildActivity(RealExamActivity.class, new Intent().putExtra("position", 3)).setup().get();
        waitForToast("参数错误");
    }

    private RecyclerView list() {
        return exam.findViewById(R.id.recyclerView);
    }

    private String items(int spinner) {
        StringBuilder out = new StringBuilder();
        Spinner view = exam.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) out.append(view.getItemAtPosition(i)).append('|');
        return out.toString();
    }

    private void pick(int spinner, int position, String papers) throws Exception {
        ((Spinner) exam.findViewById(spinner)).setSelection(position);
        settle();
        assertEquals(papers, texts(list()));
    }
}
