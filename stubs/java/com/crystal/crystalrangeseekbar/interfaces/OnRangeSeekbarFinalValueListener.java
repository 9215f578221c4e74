// Stands in for OnRangeSeekbarFinalValueListener of CrystalRangeSeekbar (served by no registry):
// hears the selected range when a drag ends.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
