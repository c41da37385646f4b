/*
 * A callback that takes a BDLocation. When this.a.f() is true, it may clear the floor and building
 * data and set loc type 61, depending on two timestamps in ad. It then builds a copy, adds GPS
 * fields to it when com.baidu.location.f.f reports k(), and sends that copy through e.access$5100
 * with 29. The original location goes to ae. After that, whatever f() returned, d() is called once
 * both ad timestamps are more than 30 s old.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

class f implements o.a {
    final e a;

    f(e result) {
        this.a = result;
    }

    @Override
    public void a(BDLocation location) {
        if (this.a.f()) {
            // The window needs ad.c more than 20 s old and ad.e_3 less than 10 s old. Example:
            // with c 25 s ago and e_3 5 s ago, the indoor fields are cleared; with e_3 12 s ago,
            // they are kept.
            if (this.a.ad != null && System.currentTimeMillis() - this.a.ad.c > 20000L && System.currentTimeMillis() - this.a.ad.e_3 < 10000L) {
                location.setLocType(61);
                location.setFloor((String) null);
                location.setBuildingID((String) null);
                location.setBuildingName((String) null);
            }

            // The copy is taken after the clearing, so it inherits it. The GPS fields below go
            // only on the copy, never on the location passed to ae.
            BDLocation fused = new BDLocation(location);
            if (com.baidu.location.f.f.a().k()) {
                String gpsString = com.baidu.location.f.f.a().g();
                // A null string from g() leaves the copy unchanged, including its type.
                if (gpsString != null) {
                    BDLocation gpsLocation = new BDLocation(gpsString);
                    fused.setLocType(61);
                    fused.setSatelliteNumber(gpsLocation.getSatelliteNumber());
                    fused.setSpeed(gpsLocation.getSpeed());
                    fused.setAltitude(gpsLocation.getAltitude());
                    fused.setDirection(gpsLocation.getDirection());
                }
            }

            e.access$5100(this.a, fused, 29);
            this.a.ae.a(location);
        }

        long now = System.currentTimeMillis();
        // Needs both timestamps more than 30 s old and is skipped when ad is null.
        if (this.a.ad != null && now - this.a.ad.c > 30000L && now - this.a.ad.e_3 > 30000L) {
            this.a.d();
        }
    }
}
