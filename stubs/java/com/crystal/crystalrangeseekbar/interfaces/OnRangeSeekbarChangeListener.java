// Stands in for OnRangeSeekbarChangeListener of CrystalRangeSeekbar (served by no registry): hears
// the selected range at each step of a drag.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
