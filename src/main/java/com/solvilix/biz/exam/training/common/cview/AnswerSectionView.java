/*
 * Shows a titled grid of answer cells built from a list of label/text pairs. The cells are laid
 * out row by row in a TableLayout, with the column count, cell layout, row spacing and
 * auto-advance flag read from XML attributes. setCellsContent replaces the list and rebuilds the
 * rows. A click on a cell's AnswerEditView selects it, and setCurrentCell or setCellText write
 * text into both the model and the view and, with auto-advance on, move the selection onward. Cell
 * index, row and column are linked by index = row * columnsNum + column, and the selected cell's
 * index is recovered from its place in the view tree before it is reported to the listener.
 */
package com.solvilix.biz.exam.training.common.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids.LayoutResources;
import app.ids.StyleableResources;
import app.ids.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AnswerSectionView extends FrameLayout implements View.OnClickListener {

    private int cellLayoutId = LayoutResources.biz_exam_training_item_section_table_cell;
    private int spaceMargin = 0;
    private int columnsNum = 3;
    private boolean autoNext = true;
    /**
     * Model list in cell order. setCellText writes into these objects, and getCellsContent returns
     * this same list, so changes made through either are shared.
     */
    private List<CellContent> cells = new ArrayList<>();
    private CellSelectionListener callback;
    private TextView titleView;
    private TableLayout tableLayout;
    /**
     * Edit view of the cell being edited; it is null until a cell is selected and is reset
     * whenever the content is replaced.
     */
    private AnswerEditView selectedCell;

    public AnswerSectionView(@NonNull Context context) {
        this(context, null);
    }

    public AnswerSectionView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerSectionView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The section layout is inflated unattached and then added with match-parent params so
        // that it fills this frame.
        View contentView = LayoutInflater.from(context)
                .inflate(LayoutResources.biz_exam_training_item_section, this, false);
        titleView = contentView.findViewById(ViewIds.exam_item_section_title);
        tableLayout = contentView.findViewById(ViewIds.exam_item_section_table);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        if (attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    StyleableResources.biz_exam_training_AnswerSectionView, defStyleAttr, 0);
            columnsNum = a.getInteger(
                    StyleableResources.biz_exam_training_AnswerSectionView_biz_exam_training_columnsNum,
                    columnsNum);
            cellLayoutId = a.getResourceId(
                    StyleableResources.biz_exam_training_AnswerSectionView_biz_exam_training_tableCellLayoutId,
                    cellLayoutId);
            // Defaults to 0 and is truncated from float pixels; it becomes the top margin of every
            // row.
            spaceMargin = (int) a.getDimension(
                    StyleableResources.biz_exam_training_AnswerSectionView_biz_exam_training_space, 0);
            autoNext = a.getBoolean(
                    StyleableResources.biz_exam_training_AnswerSectionView_biz_exam_training_autoNext,
                    true);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * 设置单元格内容
     */
    public void setCellsContent(List<CellContent> cells) {
        // With zero columns nothing is stored or built, since rows and columns are derived by
        // dividing by columnsNum.
        if (columnsNum == 0) {
            return;
        }
        this.cells.clear();
        this.cells.addAll(cells);
        // The selection is cleared because rebuildTable removes the old selected view.
        selectedCell = null;
        rebuildTable();
    }

    public List<CellContent> getCellsContent() {
        return cells;
    }

    /**
     * 跳转到下一个单元格
     */
    public boolean moveToNextCell() {
        AnswerEditView nextCell = findNextEmptyCell();
        if (nextCell != null) {
            selectCell(nextCell);
            return true;
        }
        return false;
    }

    /**
     * 标记所有未填入答案的单元格
     */
    public void markEmptyCells(boolean show) {
        // Only empty cells change, so filled cells keep whatever error flag they already had.
        for (int i = 0; i < cells.size(); i++) {
            AnswerEditView cell = getCellView(i);
            if (cell == null) {
                continue;
            }
            if (TextUtils.isEmpty(cell.getText())) {
                cell.setShowError(show);
            }
        }
    }

    /**
     * 设置值到指定位置的表格里
     */
    public void setCellText(int cellNum, String text) {
        if (columnsNum == 0) {
            return;
        }
        // Example with 3 columns: cell 7 maps to row 2, column 1. A row or column that does not
        // exist returns before the model is touched.
        int row = cellNum / columnsNum;
        int column = cellNum % columnsNum;
        if (row >= tableLayout.getChildCount()) {
            return;
        }
        // 每一排的容器（TableRow）
        ViewGroup rowView = (ViewGroup) tableLayout.getChildAt(row);
        if (column >= rowView.getChildCount()) {
            return;
        }
        View cellView = rowView.getChildAt(column);
        CellContent content = cells.get(cellNum);
        content.text = text;
        bindCell(cellView, content);
        AnswerEditView answerView = cellView.findViewById(
                ViewIds.biz_exam_training_section_table_cell_edit_text);
        if (answerView != null) {
            // A cleared cell shows both error and cursor, while a filled one shows neither.
            answerView.setShowError(TextUtils.isEmpty(content.text));
            answerView.setShowCursor(TextUtils.isEmpty(content.text));
        }
        // 是否需要自动跳转到下一个单元格
        if (autoNext) {
            moveToNextCell();
        }
    }

    /**
     * 设置当前正在编辑的单元格是否要显示光标
     */
    public void setSelectedCellActive(boolean active) {
        if (selectedCell == null) {
            return;
        }
        // Cursor flag and selected state are toggled together because AnswerEditView draws the
        // cursor only when both are set; nothing changes if the cursor already matches.
        if (selectedCell.isShowCursor() != active) {
            selectedCell.setShowCursor(active);
            selectedCell.setSelected(active);
        }
    }

    /**
     * 重新根据列数和答案信息构建表格数据
     */
    private void rebuildTable() {
        tableLayout.removeAllViews();
        // Example: 7 cells with 3 columns give ceil(7 / 3.0) = 3 rows, the last holding one cell.
        int rowCount = (int) Math.ceil(cells.size() * 1.0 / columnsNum);
        for (int i = 0; i < rowCount; i++) {
            addRow(i);
        }
    }

    /**
     * 绑定单元格数据
     */
    private void bindCell(View cahceView, CellContent content) {
        // Views missing from the cell layout are skipped, so a cell layout may omit the label or
        // the edit view.
        TextView labelView = cahceView.findViewById(
                ViewIds.biz_exam_training_section_table_cell_label);
        if (labelView != null) {
            labelView.setText(content.label);
        }
        AnswerEditView editView = cahceView.findViewById(
                ViewIds.biz_exam_training_section_table_cell_edit_text);
        if (editView != null) {
            editView.setText(content.text);
        }
    }

    /**
     * 添加一排数据，在 tableLayout 里添加一个 TableRow
     */
    private void addRow(int rowNumber) {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // 每一排的容器
        TableRow rowContainerView = new TableRow(context);
        for (int i = 0; i < columnsNum; i++) {
            int cellNum = rowNumber * columnsNum + i;
            // The last row stops early once the cells run out.
            if (cellNum >= cells.size()) {
                break;
            }
            CellContent content = cells.get(cellNum);
            // Zero width with weight 1, together with weightSum = columnsNum, gives each cell an
            // equal share, so a short last row keeps the same cell width instead of stretching.
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            View cellView = inflater.inflate(cellLayoutId, rowContainerView, false);
            AnswerEditView editView = cellView.findViewById(
                    ViewIds.biz_exam_training_section_table_cell_edit_text);
            if (editView != null) {
                // Only the edit view gets the click listener, so onClick always receives an
                // AnswerEditView, which selectCell casts to.
                editView.setOnClickListener(this);
            }
            bindCell(cellView, content);
            // 添加单元格到行里
            rowContainerView.addView(cellView, params);
        }
        rowContainerView.setWeightSum(columnsNum);
        // table 添加 row
        TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = spaceMargin;
        tableLayout.addView(rowContainerView, rowParams);
    }

    /**
     * 定位单元格
     */
    private AnswerEditView getCellView(int cellNum) {
        if (columnsNum == 0) {
            return null;
        }
        int row = cellNum / columnsNum;
        int column = cellNum % columnsNum;
        // Unlike setCellText, no bounds are checked here, so callers pass only indices of existing
        // cells.
        ViewGroup rowView = (ViewGroup) tableLayout.getChildAt(row);
        View cellView = rowView.getChildAt(column);
        return cellView.findViewById(ViewIds.biz_exam_training_section_table_cell_edit_text);
    }

    /**
     * 给定一个单元格，找到它在所在行（TableRow）里的直接子 View
     */
    private View findRow(View cellView) {
        // Walks up from the edit view's parent to the ancestor whose parent is a TableRow, which
        // is the inflated cell root; this requires the edit view to sit inside the cell layout's
        // root rather than be the root itself.
        View rowView = (View) cellView.getParent();
        while (!(rowView.getParent() instanceof TableRow)) {
            rowView = (View) rowView.getParent();
        }
        return rowView;
    }

    /**
     * 寻找下一个可以填入答案的单元格
     */
    private AnswerEditView findNextEmptyCell() {
        // With a selection, this returns the very next cell by index even if it already holds
        // text; the scan for the first empty cell runs only when nothing is selected or the
        // selected cell is last. Example: with 5 cells and cell 4 selected, the scan starts from
        // cell 0.
        if (selectedCell != null) {
            int index = indexOfCell(selectedCell) + 1;
            if (index < cells.size()) {
                return getCellView(index);
            }
        }
        // 从头开始找到空的单元格
        for (int i = 0; i < cells.size(); i++) {
            if (TextUtils.isEmpty(cells.get(i).text)) {
                return getCellView(i);
            }
        }
        return null;
    }

    private void selectCell(View cellView) {
        if (selectedCell != cellView) {
            // The previous cell loses its cursor and selection before the new one takes over.
            if (selectedCell != null) {
                selectedCell.setShowCursor(false);
                selectedCell.setSelected(false);
            }
        }
        selectedCell = (AnswerEditView) cellView;
        // Here the cursor is shown only on an empty cell; onClick then forces it on for a cell the
        // user tapped.
        selectedCell.setShowCursor(TextUtils.isEmpty(selectedCell.getText()));
        selectedCell.setShowError(false);
        selectedCell.setSelected(true);
        if (callback != null) {
            callback.onCellSelected(this, indexOfCell(selectedCell));
        }
    }

    /**
     * cell 在列表中的位置
     */
    private int indexOfCell(AnswerEditView cellView) {
        View rowView = findRow(cellView);
        ViewGroup rowViewParent = (ViewGroup) rowView.getParent();
        // tableIndex is the row number and rowIndex the column within that row; e.g. the second
        // cell of the third row with 3 columns gives 2 * 3 + 1 = 7.
        int tableIndex = tableLayout.indexOfChild(rowViewParent);
        int rowIndex = rowViewParent.indexOfChild(rowView);
        return tableIndex * columnsNum + rowIndex;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        selectCell(v);
        // After selectCell, a tapped cell shows its cursor even if it already holds text.
        selectedCell.setShowCursor(true);
        selectedCell.setShowError(false);
        // Reports the click to the Sensors Data auto-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCallback(CellSelectionListener callback) {
        this.callback = callback;
    }

    public void setCurrentCell(String s) {
        // Input is dropped while no cell is selected.
        if (selectedCell == null) {
            return;
        }
        int cellNum = indexOfCell(selectedCell);
        // When autoNext is on, this write also moves the selection onward.
        setCellText(cellNum, s);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 单元格的所有信息，即它的标号和值
     */
    public static class CellContent {

        public String label;
        public String text;

        /**
         * Fields stay null here; TextUtils.isEmpty treats a null text as empty, so such a cell
         * counts as unanswered.
         */
        public CellContent() {
        }

        public CellContent(String label, String text) {
            this.label = label;
            this.text = text;
        }
    }

    public interface CellSelectionListener {

        /**
         * cellNum is the index computed by indexOfCell and matches the position in the content
         * list.
         */
        void onCellSelected(View sectionView, int cellNum);
    }
}
