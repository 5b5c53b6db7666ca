/*
 * Fills the view model's zoneLabels from the configured zones as a coroutine body. Zones whose
 * name is null or empty are dropped, and each remaining zone is put into zoneLabels with
 * ZoneLabels.of built from its name as the value. Unlike the other bodies here, invoke returns
 * invokeSuspend's result: a list holding one Unit for each zone stored. create does not keep the
 * scope, because the body never reads it.
 */
package app.home.flow;

import com.caltelin.driver.data.models.LanraTroConfig;
import com.caltelin.driver.data.models.OperationalZone;
import com.caltelin.driver.ui.home.AppConfigViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import zones.ZoneLabels;

public final class ZoneLabelMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public ZoneLabelMapper(Continuation continuation, LanraTroConfig lanraTroConfig, AppConfigViewModel appConfigViewModel) {
        super(2, continuation);
        this.config = lanraTroConfig;
        this.viewModel = appConfigViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ZoneLabelMapper(continuation, this.config, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns the list built by invokeSuspend instead of discarding it.
        return ((ZoneLabelMapper) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A null zones list would throw NullPointerException in the loop below.
        Iterable list = (Iterable) this.config.zones;

        // Keep only zones that have a non-empty name
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            String str = ((OperationalZone) next).name;
            // With names "North", "" and null, only the "North" zone is kept.
            if (!(str == null || str.length() == 0)) {
                arrayList.add(next);
            }
        }
        // collectionSizeOrDefault gives the exact size for a Collection, so the default of 10 is
        // not used here.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                // Two named zones give [Unit, Unit]; no named zones give an empty list.
                return arrayList2;
            }
            OperationalZone next2 = (OperationalZone) it.next();
            // name is non-null and non-empty here because of the filter above.
            this.viewModel.zoneLabels.put(next2, ZoneLabels.of(next2.name));
            arrayList2.add(Unit.INSTANCE);
        }
    }

    public final LanraTroConfig config;

    public final AppConfigViewModel viewModel;

}
