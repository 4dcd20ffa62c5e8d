/*
 * Turns a PersonListViewModel and an int variant into a no-argument callback: variant 0 selects
 * ACTOR, 1 selects DIRECTOR, and any other value calls loadPersons(true).
 */
package app.movie.detail;

import v4.M_2;

public final class CastCallback implements Q4.a_2 {
    public final int variant;
    public final PersonListViewModel viewModel;

    public CastCallback(PersonListViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // Each branch returns M_2.a after its single view-model call.
        switch (this.variant) {
            case 0:
                this.viewModel.setRole(PersonRole.ACTOR);
                return M_2.a;
            case 1:
                this.viewModel.setRole(PersonRole.DIRECTOR);
                return M_2.a;
            default:
                this.viewModel.loadPersons(true);
                return M_2.a;
        }
    }
}
