/*
 * Stand-in for the Contec glucose meter SDK (cn.com.contec.jar.cmssxt), which no registry
 * serves. One stored reading: glucose in mmol/L and when it was measured.
 */
package cn.com.contec.jar.cmssxt;

public class DeviceData {
    public double m_data;
    public String m_saveDate;

    @Override
    public String toString() {
        return m_data + " mmol/L @ " + m_saveDate;
    }
}
