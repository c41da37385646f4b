/*
 * Stand-in for the Luckcome fetal heart monitor SDK (com.luckcome.lmtpdecorder), which no
 * registry serves. One decoded sample of the monitor: heart rates (bpm), uterine pressure
 * (toco, 0-110), movement values and flags, signal quality and battery. The isHave* fields are
 * 1 when the monitor sent that value, 0 when not. The app's BluetoothService fills it.
 */
package com.luckcome.lmtpdecorder.data;

public class FhrData {
    public int fhr1;
    public int fhr2;
    public int toco;
    public int afm;
    public int afmFlag;
    public int fmFlag;
    public int tocoFlag;
    public int fhrSignal;
    public int devicePower;
    public int isHaveFhr1;
    public int isHaveFhr2;
    public int isHaveToco;
    public int isHaveAfm;

    @Override
    public String toString() {
        return "FhrData{fhr1=" + fhr1 + ", fhr2=" + fhr2 + ", toco=" + toco + ", afm=" + afm
                + ", fmFlag=" + fmFlag + ", signal=" + fhrSignal + ", power=" + devicePower + "}";
    }
}
