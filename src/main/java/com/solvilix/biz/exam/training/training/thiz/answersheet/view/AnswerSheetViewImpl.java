/*
 * Renders the answer sheet as a vertical list of sections, each holding question cells, with a
 * grid of answer keys below. Cell taps go to the presenter's answerSelected and key taps go to
 * onKeyPressed. The presenter then calls back onAnswerChanged, setSelectedGroup and the other
 * methods here. The adapter's SheetItem list is the screen's answer state: setSections builds it,
 * and onAnswerChanged edits it in place and refreshes it. The submit item only exists after the
 * activity calls inflateMenu.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.R;
import app.ids.LayoutResources;
import app.ids.ViewIds;

import app.player2.ConfirmDialog;

import com.solvilix.base.android.ListAdapter;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.exam.training.common.cview.AnswerSectionView;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.training.thiz.analysis.activity.ExamAnalysisWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;

import exam.AnswerSheetAdapter;
import exam.AnswerSheetCallback;
import exam.KeyboardAnswerAdapter;

import presenter.AnswerSheetPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AnswerSheetViewImpl extends SBMvpView<AnswerSheetPresenter>
        implements AnswerSheetView {

    // views
    private TextView errorHintView;
    private TextView introView;
    private RecyclerView containerView;
    private View bottomShadow;
    /**
     * The answer keys, shown only once showKeyboard is first called.
     */
    private RecyclerView keyboardView;
    // menu items
    private MenuItem submitMenuItem;
    // adapters
    private AnswerSheetAdapter answerAdapter;
    private KeyboardAnswerAdapter keyboardAdapter;
    /**
     * Kept so onAnswerChanged can ask which section is the last fully visible one.
     */
    private LinearLayoutManager layoutManager;

    public AnswerSheetViewImpl(Activity activity) {
        super(activity);
        introView = (TextView) activity.findViewById(ViewIds.answer_sheet_intro);
        errorHintView = (TextView) activity.findViewById(ViewIds.answer_sheet_error_hint);

        containerView = (RecyclerView) activity.findViewById(ViewIds.answer_sheet_container);
        layoutManager = new LinearLayoutManager(getActivity());
        containerView.setLayoutManager(layoutManager);
        answerAdapter = new AnswerSheetAdapter(getActivity());
        answerAdapter.setListener(new AnswerSheetCallback() {
            @Override
            public void onAnswerSelected(int sectionPosition, int questionPosition) {
                // Taps are dropped while no presenter is returned.
                if (getPresenter() != null) {
                    getPresenter().answerSelected(sectionPosition, questionPosition);
                }
            }

            @Override
            public void onItemClick(int sectionPosition) {
            }
        });
        containerView.setAdapter(answerAdapter);

        bottomShadow = activity.findViewById(ViewIds.answer_sheet_bottom_shadow);
        keyboardView = (RecyclerView) activity.findViewById(ViewIds.answer_sheet_key_board);
        // keep the key board out of nested scrolling
        keyboardView.setNestedScrollingEnabled(false);
        keyboardAdapter = new KeyboardAnswerAdapter(getActivity());
        keyboardAdapter.setListener(new ListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                String keyboardAnswer = keyboardAdapter.getItem(position);
                // A key tap reaches the presenter only when the adapter has an item at that
                // position and a presenter is present.
                if (keyboardAnswer != null && getPresenter() != null) {
                    getPresenter().onKeyPressed(position, keyboardAnswer);
                }
            }
        });
        // Starts with four columns; showKeyboard resets the count to fit each key list.
        keyboardView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        keyboardView.setAdapter(keyboardAdapter);
    }

    @Override
    protected int getHandleViewId() {
        return ViewIds.answer_sheet_indicator_wrapper;
    }


    /**
     * Moves the single marked highlight after an answer is written to questionPos, which is
     * treated as filled. The section stays marked if any other cell in it is still empty.
     * Otherwise the next section is marked. Example: answers A, B and empty with questionPos 2
     * leave nothing open, so the next section gets marked. With four sections, answering section 3
     * wraps the mark to section 0.
     */
    private void updateActiveSection(List<AnswerSheetAdapter.SheetItem> itemList, int sectionPos, int questionPos) {
        AnswerSheetAdapter.SheetItem sheetItem = itemList.get(sectionPos);
        for (AnswerSheetAdapter.SheetItem item : itemList) {
            item.marked = false;
        }
        boolean isActiveSection = false;
        for (int i = 0; i < sheetItem.answers.size(); i ++) {
            if (TextUtils.isEmpty(sheetItem.answers.get(i).text) && i != questionPos) {
                isActiveSection = true;
                break;
            }
        }
        sheetItem.marked = isActiveSection;

        if (!isActiveSection) {
            // The modulo wraps from the last section back to the first.
            final int nextIdx = (sectionPos + 1) % itemList.size();
            itemList.get(nextIdx).marked = true;
        }
    }

    public boolean inflateMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.biz_exam_training_actionbar_answer_sheet, menu);
        submitMenuItem = menu.findItem(ViewIds.submit);
        // The submit item starts hidden. showSubmitButton reveals it, and does nothing if called
        // before this point.
        submitMenuItem.setVisible(false);
        return true;
    }

    @Override
    public void showKeyboard(final List<String> keyList) {
        if (keyboardView.getVisibility() != View.VISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }
        // Up to four keys fit on one row. From five keys on, they are split over two rows: 5 or 6
        // keys give 3 columns, and 7 give 4.
        final int size = keyList.size();
        int newSpanCount = size;
        if (size >= 5) {
            newSpanCount = (int) Math.ceil(((float) size) / 2);
        }
        RecyclerView.LayoutManager keyboardLayoutManager = keyboardView.getLayoutManager();
        if (keyboardLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) keyboardLayoutManager;
            if (gridLayoutManager.getSpanCount() != newSpanCount) {
                gridLayoutManager.setSpanCount(newSpanCount);
            }
        }
        keyboardAdapter.setItems(keyList);
        // The layout pass is requested on the next frame so the new span count and items are
        // applied together.
        keyboardView.post(new Runnable() {
            @Override
            public void run() {
                keyboardLayoutManager.requestLayout();
            }
        });
    }

    @Override
    public void showSubmitButton() {
        if (submitMenuItem != null) {
            submitMenuItem.setVisible(true);
        }
    }

    /**
     * Out-of-range positions are ignored, so stale indexes from the presenter cannot throw.
     */
    @Override
    public void onAnswerChanged(int sectionPosition, int questionPosition, String answer) {
        List<AnswerSheetAdapter.SheetItem> data = answerAdapter.getItems();
        if (sectionPosition < 0 || sectionPosition >= data.size()) {
            return;
        }
        AnswerSheetAdapter.SheetItem sheetItem = data.get(sectionPosition);
        if (questionPosition < 0 || questionPosition >= sheetItem.answers.size()) {
            return;
        }
        // The highlight is updated before the text is stored; updateActiveSection excludes
        // questionPos itself so it reads the new answer as already present.
        updateActiveSection(data, sectionPosition, questionPosition);
        sheetItem.answers.get(questionPosition).text = answer;
        answerAdapter.notifyDataSetChanged();

        // Scrolling only happens once every cell in this section has text.
        for (AnswerSectionView.CellContent content : sheetItem.answers) {
            if (TextUtils.isEmpty(content.text)) {
                return;
            }
        }

        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        int nextPart = sectionPosition + 1;
        // Example: a tap in section 2 while section 2 is the last fully visible one gives nextPart
        // 3. It scrolls only if section 3 exists.
        if (nextPart > lastVisibleItem && nextPart < data.size()) {
            // move next part under view if possible
            containerView.smoothScrollToPosition(nextPart);
        }


    }

    /**
     * Shows a confirmation naming how many sections were filled. Only the positive button notifies
     * the presenter; the negative one does nothing further.
     */
    @Override
    public void showSubmitConfirm(int sectionCount) {
        Activity activity = getActivity();
        String content = String.format(
                Locale.US, "你填写了%d个 section 的答案确定提交吗？", sectionCount);
        ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onNegativeClick(DialogInterface dialog, int which) {

            }

            @Override
            public void onPositiveClick(DialogInterface dialog, int which) {
                if (getPresenter() != null) {
                    getPresenter().onSubmitConfirmed();
                }
            }
        };
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, content, "确定", "取消", listener);
        confirmDialog.show();
    }

    /**
     * Rebuilds the sheet from the presenter's groups, one SheetItem per section and one cell per
     * question. The first section starts marked, and an empty list leaves nothing marked.
     */
    @Override
    public void setSections(final List<SectionGroup> sectionGroups) {
        List<AnswerSheetAdapter.SheetItem> items = new ArrayList<>();
        for (SectionGroup sectionGroup : sectionGroups) {
            AnswerSheetAdapter.SheetItem item = new AnswerSheetAdapter.SheetItem();
            List<AnswerSectionView.CellContent> answers = new ArrayList<>();
            for (QuestionItem question : sectionGroup.questions) {
                answers.add(new AnswerSectionView.CellContent(question.label, question.answer));
            }
            item.answers = answers;
            item.title = sectionGroup.name;
            items.add(item);
        }
        if (!items.isEmpty()) {
            items.get(0).marked = true;
        }
        answerAdapter.setItems(items);
    }

    /**
     * Only holders currently attached to the list are visited. Sections scrolled out of view are
     * not updated here.
     */
    @Override
    public void setSelectedGroup(final int sectionPosition) {
        for (int i = 0; i < containerView.getChildCount(); i++) {
            View childAt = containerView.getChildAt(i);
            RecyclerView.ViewHolder vh = containerView.getChildViewHolder(childAt);
            if (vh != null && vh instanceof AnswerSheetAdapter.SheetViewHolder) {
                AnswerSheetAdapter.SheetViewHolder itemViewHolder = (AnswerSheetAdapter.SheetViewHolder) vh;
                boolean active = itemViewHolder.getBoundPosition() == sectionPosition;
                itemViewHolder.sectionView.setSelectedCellActive(active);
            }

        }
    }

    /**
     * Opens the part analysis in a web page, with an address built from exam id, part id and part
     * type. The part metadata is passed on as JSON under the same key the answer sheet itself
     * uses.
     */
    @Override
    public void openAnalysis(PartMetaData partMetaData) {
        Intent intent = new WebPageIntentBuilder(getActivity())
                .setUrl(String.format(
                        Locale.US,
                        "https://www.learning.example/web/assistant/exams/%s/examParts/%s/part-page?part_type=%d",
                        partMetaData.examId,
                        partMetaData.partId,
                        partMetaData.partType))
                .setLayout(LayoutResources.biz_exam_training_activity_reading_analysis)
                .setHandler(ExamAnalysisWebViewListener.class)
                .putExtra("key_part_metadata", Model.toJson(partMetaData))
                .build();
        getActivity().startActivity(intent);
        // Finishing this activity removes the answer sheet from the back stack, so going back from
        // the analysis does not return to it.
        getActivity().finish();
    }
}
