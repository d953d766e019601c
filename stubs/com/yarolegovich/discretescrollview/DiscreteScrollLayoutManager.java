// Stands in for DiscreteScrollView's layout manager (com.yarolegovich:discrete-scrollview, not served), as SubtitleHolder's library part names it.
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DiscreteScrollLayoutManager extends RecyclerView.LayoutManager {
}
