/*
 * Three button outcomes of a review prompt: review, later, or refuse.
 */
package com.lorneren.open;

public interface ReviewListener {
    public void onClickReview();

    public void onClickNextTime();

    public void onClickRefused();
}
