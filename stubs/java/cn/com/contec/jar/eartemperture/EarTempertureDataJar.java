/*
 * Stand-in for the Contec ear thermometer SDK (cn.com.contec.jar.eartemperture), which no
 * registry serves. One stored reading: temperature in degrees Celsius and when it was measured.
 */
package cn.com.contec.jar.eartemperture;

public class EarTempertureDataJar {
    public double m_data;
    public String m_saveDate;

    @Override
    public String toString() {
        return m_data + " C @ " + m_saveDate;
    }
}
