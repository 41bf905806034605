package app.talriro;

public final class ResultCallback implements Callback2 {

    public ResultCallback(TalriRoContext context, TalriRoListener listener) {
    }

    @Override
    public final void onResult(Object o) {
        // The cast throws ClassCastException for any non-null argument that is not an
        // TalriRoResult.
        TalriRoResult result = (TalriRoResult) o;
    }
}
