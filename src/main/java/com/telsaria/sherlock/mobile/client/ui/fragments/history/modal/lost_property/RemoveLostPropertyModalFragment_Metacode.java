/*
 * Connects a RemoveLostPropertyModalFragment instance to its logger and to two retained values,
 * the lost-property DTO and the booking id. Unlike the other lost-property fragments, it does no
 * view lookup. Save and restore share the same two keys, and a key absent at restore gives null
 * for its field.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.lost_property;

import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.dto.lost_property.LostPropertyDto;

import java.util.UUID;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class RemoveLostPropertyModalFragment_Metacode
        implements Metacode<RemoveLostPropertyModalFragment>,
                   LogMetacode<RemoveLostPropertyModalFragment>,
                   RetainMetacode<RemoveLostPropertyModalFragment> {
    @Override
    public Class<RemoveLostPropertyModalFragment> getMasterClass() {
        return RemoveLostPropertyModalFragment.class;
    }

    @Override
    public void applyLogger(RemoveLostPropertyModalFragment master, NamedLoggerProvider<?> provider) {
        // The tag is this fixed string, so it stays the same if the class is renamed.
        master.logger = (Logger) provider.get("RemoveLostPropertyModalFragment");
    }

    @Override
    public void applySaveRetains(RemoveLostPropertyModalFragment master, Bundle state) {
        // LostPropertyDto must be Serializable, and so must UUID, for these calls to accept them.
        state.putSerializable("RemoveLostPropertyModalFragment_lostProperty", master.lostProperty);
        state.putSerializable("RemoveLostPropertyModalFragment_bookingId", master.bookingId);
    }

    @Override
    public void applyRestoreRetains(RemoveLostPropertyModalFragment master, Bundle state) {
        // Casts assume the bundle came from applySaveRetains. A value of another type under the
        // same key throws ClassCastException.
        master.lostProperty = (LostPropertyDto) state.getSerializable("RemoveLostPropertyModalFragment_lostProperty");
        master.bookingId = (UUID) state.getSerializable("RemoveLostPropertyModalFragment_bookingId");
    }
}
