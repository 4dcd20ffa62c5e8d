package app.parcel;

import android.os.Parcelable;

import androidx.annotation.NonNull;

// Parcelable contract with a sentinel string that stands for null values.
public interface SafeParcelable extends Parcelable {
    /**
     * Shared sentinel for null strings; writers and readers must both use this exact text.
     */
    public static final @NonNull String NULL = "SAFE_PARCELABLE_NULL_STRING";

    @interface Keep {
    }

    @interface Reserved {
    }

    @interface Creator {
    }

    @interface Constructor2 {
    }

    @interface Getter {
    }

    @interface Setter {
    }

    @interface Visible {
    }

    @interface Hidden {
    }
}
