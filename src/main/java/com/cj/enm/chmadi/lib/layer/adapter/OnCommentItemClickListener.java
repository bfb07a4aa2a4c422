package com.cj.enm.chmadi.lib.layer.adapter;

/**
 * Receives the row position of a tapped like, delete, edit, report or reply control.
 */
public interface OnCommentItemClickListener {
  void OnCommentLikeClick(int index);

  void OnCommentDeleteClick(int index);

  void OnCommentEditClick(int index);

  void OnCommentReportClick(int index);

  void OnReCommentClick(int index);
}
