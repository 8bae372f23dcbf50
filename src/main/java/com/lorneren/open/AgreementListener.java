/*
 * A two-way answer to an agreement prompt: agree or disagree.
 */
package com.lorneren.open;

public interface AgreementListener {
    public void onAgree();

    public void onDisagree();
}
