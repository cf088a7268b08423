/*
 * Binds subtitle lines to rows that show an English word-selection view over a Chinese text view,
 * highlighting one selected row. It also remembers the row where a word was last selected. Touches
 * on words are turned into listener callbacks, and the previously clicked row is rebound so it can
 * redraw. Selection changes notify both the old and the new row. The visibility flags only affect
 * rows bound after they change.
 */
package com.solvilix.biz.listen.grammy.progress;

import list.BaseRecyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.listen.grammy.view.WordSelectionView;
import com.solvilix.tools.media.widget.subtitle.Subtitle;

public class SubtitleAdapter
    extends BaseRecyclerAdapter<
        SubtitleAdapter.SubtitleViewHolder, SubtitleAdapter.SubtitleClickListener, Subtitle> {
  private final Typeface typeface;
  /**
   * Row highlighted as selected; NO_POSITION means none.
   */
  private int selectedPosition = RecyclerView.NO_POSITION;
  /**
   * Row where a word was last selected, rebound by refreshClickedItem.
   */
  private int clickedPosition = RecyclerView.NO_POSITION;

  private boolean showEnglish = true;
  private boolean showChinese = true;

  public SubtitleAdapter(Context context) {
    super(context);
    // The font is loaded from assets once per adapter and shared by every row.
    typeface = Typeface.createFromAsset(context.getAssets(), "listen/fonts/Roboto-Slab.ttf");
  }

  public void refreshClickedItem() {
    notifyItemChanged(clickedPosition);
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  @Override
  public void onBindViewHolder(@NonNull final SubtitleViewHolder holder, int position) {
    Subtitle subtitle = getItem(position);
    if (subtitle == null) {
      return;
    }

    holder.chineseView.setText(subtitle.text);
    // Chinese text is made INVISIBLE and keeps its space, while hidden English is GONE and
    // collapses the row.
    holder.chineseView.setVisibility(showChinese ? View.VISIBLE : View.INVISIBLE);

    holder.wordView.setContent(subtitle.subText);
    holder.wordView.setVisibility(showEnglish ? View.VISIBLE : View.GONE);
    holder.wordView.setTypeface(typeface);
    holder.wordView.setSelected(position == selectedPosition);
    holder.chineseView.setSelected(position == selectedPosition);

    // The position is captured at bind time and used by both callbacks below.
    final int layoutPosition = holder.getLayoutPosition();
    holder.wordView.setOnWordSelectedListener(
        new WordSelectionView.OnWordSelectedListener() {
          @Override
          public void onWordSelected(WordSelectionView view, String content) {
            // Selecting in a new row first rebinds the row clicked before, then moves
            // clickedPosition to this row.
            if (clickedPosition != layoutPosition) {
              refreshClickedItem();
            }
            clickedPosition = layoutPosition;
            SubtitleClickListener listener = getListener();
            if (listener != null) {
              listener.onWordClick(view, content);
            }
          }
          @Override
          public void onWordClicked(WordSelectionView view, String content) {
            OnItemClickListener listener = getListener();
            // The clicked row is rebound before the item click is reported with the position
            // captured at bind time.
            refreshClickedItem();
            if (listener != null) {
              listener.onItemClick(layoutPosition);
            }
          }
          @Override
          public void onPhraseSelected(WordSelectionView view, String content) {}
          @Override
          public void onBlankClicked(WordSelectionView view) {}
        });
  }
  @Override
  protected SubtitleViewHolder createViewHolder(
      LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_grammy_subtitle, parent, false);
    return new SubtitleViewHolder(view);
  }
  /**
   * Both the newly selected row and the previously selected row are rebound so the highlight
   * moves; setting the same position again does nothing.
   */
  public void setSelectedPosition(int position) {
    if (selectedPosition == position) {
      return;
    }
    int lastSelectedPosition = selectedPosition;
    selectedPosition = position;
    notifyItemChanged(selectedPosition);
    notifyItemChanged(lastSelectedPosition);
  }
  /**
   * Only stores the flags; callers must refresh rows for them to take effect.
   */
  public void setSubtitleVisibility(boolean english, boolean chinese) {
    showEnglish = english;
    showChinese = chinese;
  }
  public interface SubtitleClickListener extends OnItemClickListener {
    void onWordClick(WordSelectionView view, String content);
  }
  public static class SubtitleViewHolder
      extends BaseViewHolder<SubtitleClickListener> {

    private final WordSelectionView wordView = findView(R.id.subtitle_en);
    private final TextView chineseView = findView(R.id.subtitle_cn);

    public SubtitleViewHolder(View itemView) {
      super(itemView);
    }
  }
}
