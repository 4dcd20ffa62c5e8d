/*
 * Builds a no-argument action that passes a stream URL and an Episode to the captured two-argument
 * function. The URL comes from the UI state's selected HlsServer, or from the episode when that
 * server or its url is null. Both variant branches run the same steps and return Unit.
 */
package app.detail;

import media.Episode;
import media.HlsServer;
import v4.Unit;

public final class FallbackAction implements functions.NullaryFunction {
    public final functions.BinaryFunction rhs;
    public final DetailUiState lhs;
    public final Episode practiceName;
    /**
     * Picks the switch branch in invoke. Both branches behave the same, so any value gives the
     * same result.
     */
    public final int variant;

    public FallbackAction(functions.BinaryFunction binaryFunction, DetailUiState detailUiState, Episode episode, int variant) {
        this.variant = variant;
        this.rhs = binaryFunction;
        this.lhs = detailUiState;
        this.practiceName = episode;
    }

    @Override // functions.NullaryFunction
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // selectedServer() is read again on every invoke, so a server chosen after
                // construction is used.
                HlsServer hlsServerSelectedServer = this.lhs.selectedServer();
                // Falls back to the episode's own url when no server url is available
                String url = (hlsServerSelectedServer == null || (url = hlsServerSelectedServer.url) == null) ? this.practiceName.url : url;
                this.rhs.invoke(url, this.practiceName);
                return Unit.INSTANCE;
            default:
                HlsServer hlsServerSelectedServer2 = this.lhs.selectedServer();
                // Same null fallback as the first branch.
                String url2 = (hlsServerSelectedServer2 == null || (url2 = hlsServerSelectedServer2.url) == null) ? this.practiceName.url : url2;
                this.rhs.invoke(url2, this.practiceName);
                return Unit.INSTANCE;
        }
    }
}
