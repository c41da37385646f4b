/*
 * A step callback. A step is ignored unless e.n is set; otherwise it goes to ad and to
 * mapversion.a.a.a together with the current floor w. When the returned array's first element is
 * 0, elements 1 and 2 become H and I, a record is appended to M, u is counted up, and a BDLocation
 * with type 161 is built from e's indoor fields. A copy tagged "dr2" goes to U when U.c() holds,
 * or otherwise through access$5100 with 21. The "dr" original is then checked by e_2.access$4200,
 * and a false result calls d(). Because the method is synchronized, steps on one instance are
 * handled one at a time.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class g implements l.a {
    final e a_4;

    g(e paramEngine) {
        this.a_4 = paramEngine;
    }

    @Override
    public synchronized void a(double stepLength, double stepRate, double heading, long timestamp) {
        if (this.a_4.n) {
            // J is set to 0.4 on every step while n holds, before the fused result is known.
            this.a_4.J = 0.4D;
            this.a_4.ad.a(stepLength, stepRate, heading, timestamp);
            double[] fused = com.baidu.location.indoor.mapversion.a.a.a(this.a_4.w, stepLength, stepRate, heading);
            // Only a non-null array whose first element is exactly 0 continues. The code below
            // reads indexes up to 8, so the array needs at least 9 entries.
            if (fused != null && fused[0] != -1.0D && fused[0] == 0.0D) {
                this.a_4.I = fused[2];
                this.a_4.H = fused[1];
                // M is cleared once it holds more than 50 entries. It grows to 51, then restarts
                // at 1 with the new entry.
                if (this.a_4.M.size() > 50) {
                    this.a_4.M.clear();
                }

                // h is created through the e instance, with j.d() as its first argument.
                this.a_4.M.add(this.a_4.new h(this.a_4.j.d(), stepLength, heading, stepRate));
                this.a_4.u++;

                try {
                    BDLocation location = new BDLocation();
                    location.setLocType(161);
                    location.setLatitude(fused[2]);
                    location.setLongitude(fused[1]);
                    location.setDirection((float) heading);
                    Date date = new Date();
                    location.setTime(this.a_4.b_3.format(date));
                    location.setFloor(this.a_4.w);
                    location.setBuildingID(this.a_4.x);
                    location.setBuildingName(this.a_4.z_2);
                    location.setParkAvailable(this.a_4.C);
                    location.setIndoorLocMode(true);
                    // The radius chosen by T is replaced by fused[5] a few lines down, and
                    // fused[6] likewise replaces the heading set earlier.
                    if (this.a_4.T) {
                        location.setRadius(8.0F);
                    } else {
                        location.setRadius(15.0F);
                    }

                    location.setFusionLocInfo("res", fused);
                    location.setRadius((float) fused[5]);
                    location.setDirection((float) fused[6]);
                    location.setSpeed((float) fused[8]);
                    location.setNetworkLocationType("dr");
                    // The copy lets the forwarded location carry "dr2" while location keeps "dr"
                    // for the check below.
                    BDLocation forwarded = new BDLocation(location);
                    forwarded.setNetworkLocationType("dr2");
                    if (this.a_4.U != null && this.a_4.U.c()) {
                        this.a_4.U.a(forwarded);
                    } else {
                        e.access$5100(this.a_4, forwarded, 21);
                    }

                    // The check receives fused[5], the same value used as the radius, along with
                    // the "dr" tag.
                    if (!e.e_2.access$4200(this.a_4.ad, location, fused[5], "dr")) {
                        this.a_4.d();
                    }
                } catch (Exception ex) {
                    ;
                }

            }
        }
    }
}
