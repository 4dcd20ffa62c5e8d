/*
 * Holds the suspended state of `UpdateViewModel.resolveUpdate`: the view model, the value it was
 * resumed with, a `LatestApp` slot and a state label. On resume it stores the value, sets the
 * label's sign bit, and re-enters `resolveUpdate` with itself.
 */
package app.forceupdate;

import android.content.pm.PackageManager;

import app.data.LatestApp;

import java.io.IOException;

public final class FetchAppInfoContinuation extends E4.c_2 {

    public final UpdateViewModel repository;
    public Object result;
    public LatestApp resultCallback;
    public int label;

    public FetchAppInfoContinuation(UpdateViewModel repository, E4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object value) throws PackageManager.NameNotFoundException, IOException {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return UpdateViewModel.resolveUpdate(this.repository, this);
    }
}
