/*
 * Opens the FAQ list from the recharge tab, checks every row against the store's
 * rechargeQuestions, then checks that answers expand and collapse row by row.
 */
package com.pribero.weiqunbao.ui.Recharge;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribero.weiqunbao.AppTest;
import com.pribero.weiqunbao.R;

import org.junit.Test;

import java.util.Map;

public class ProblemListActivityTest extends AppTest {

    @Test
    public void questionsShowAndATapOpensItsAnswer() {
        RechargeFragmentTest.openRechargeTab(newUser()).get().findViewById(R.id.ll_problem).performClick();
        ProblemListActivity faq = awaitNext(ProblemListActivity.class);
        RecyclerView rows = faq.findViewById(R.id.rv_problem);
        int count = server.store.rechargeQuestions.size();
        // The loop reads one child per question, so it waits until every question has a laid-out
        // row.
        idleUntil("questions", () -> rows.getChildCount() == count);
        for (int i = 0; i < count; i++) {
            Map<String, Object> question = server.store.rechargeQuestions.get(i);
            View row = rows.getChildAt(i);
            assertEquals(question.get("title"), ((TextView) row.findViewById(R.id.tv_problem)).getText().toString());
            // Only the first row shows the tv_head heading.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_head).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_answer).getVisibility());
        }
        // Row 1 is tapped once and row 2 twice; each tap toggles its own row, so row 1 ends open
        // and row 2 closed.
        rows.getChildAt(1).findViewById(R.id.ll_problem).performClick();
        rows.getChildAt(2).findViewById(R.id.ll_problem).performClick();
        rows.getChildAt(2).findViewById(R.id.ll_problem).performClick();
        // Lets the toggles' pending view updates run before the rows are read.
        idle();
        View open = rows.getChildAt(1);
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_answer).getVisibility());
        assertEquals(true, open.findViewById(R.id.iv_switch).isSelected());
        assertEquals(server.store.rechargeQuestions.get(1).get("content"), ((TextView) open.findViewById(R.id.tv_answer)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.ll_answer).getVisibility());
    }
}
