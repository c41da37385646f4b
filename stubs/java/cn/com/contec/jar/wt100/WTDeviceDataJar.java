/*
 * Stand-in for the Contec WT100 scale SDK (cn.com.contec.jar.wt100), which no registry serves.
 * One stored reading: weight in kg as the scale sent it, and when it was measured.
 */
package cn.com.contec.jar.wt100;

public class WTDeviceDataJar {
    public String m_data;
    public String m_saveDate;

    @Override
    public String toString() {
        return m_data + " kg @ " + m_saveDate;
    }
}
