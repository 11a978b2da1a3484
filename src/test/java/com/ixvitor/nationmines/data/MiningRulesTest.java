/*
 * Unit checks of three rule holders, each fed plain millisecond times and numbers so that no real
 * clock is read. The spin drop refuses for a cooldown after each award. A passive procs on a roll,
 * stays active for one pickaxe, then cools down. The speed multiplier sums a base, an upgrade
 * share and rebirth, then scales that sum by the passive bonus.
 */
package com.ixvitor.nationmines.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The timing and speed rules MineService mines with. */
public class MiningRulesTest {
    @Test public void theSpinDropWaitsTenMinutesAfterEachAward() {
        MiningSpinDrop drop = new MiningSpinDrop();
        // The zero-chance miss does not start a cooldown, because the very next call at the same
        // time still awards.
        assertFalse("a zero chance never awards", drop.tryAward(1000L, 0D));
        assertTrue(drop.tryAward(1000L, 100D));
        // The award at 1000 starts the wait: one millisecond short of COOLDOWN_MS is refused, and
        // exactly COOLDOWN_MS later awards again.
        assertFalse(drop.tryAward(1000L + MiningSpinDrop.COOLDOWN_MS - 1L, 100D));
        assertTrue(drop.tryAward(1000L + MiningSpinDrop.COOLDOWN_MS, 100D));
    }

    @Test public void aPassiveProcsOnItsChanceLastsItsDurationThenCoolsDown() {
        PassiveActivation activation = new PassiveActivation();
        // The last argument is the roll. 50 misses and 10 procs, with everything else the same.
        assertFalse("the roll missed the chance", activation.tryStart(0L, "sorte", "inicial", 10, 20, 30D, 50D));
        assertTrue(activation.tryStart(0L, "sorte", "inicial", 10, 20, 30D, 10D));
        assertTrue(activation.isActive(9999L, "sorte", "inicial"));
        assertEquals("the pickaxe field keeps the pickaxe", "inicial", activation.pickaxeId);
        // Activity belongs to the pickaxe the passive started on, so the same passive on another
        // pickaxe is not active.
        assertFalse(activation.isActive(9999L, "sorte", "ouro"));
        // The activation ends at 10000, and a restart stays refused until 30000.
        assertFalse(activation.isActive(10000L, "sorte", "inicial"));
        assertFalse("cooling down", activation.tryStart(29999L, "sorte", "inicial", 10, 20, 30D, 10D));
        assertTrue(activation.tryStart(30000L, "sorte", "inicial", 10, 20, 30D, 10D));
    }

    @Test public void speedAddsTheUpgradeShareRebirthAndPassive() {
        // base 2, half of a 1.0 upgrade bonus, 0.5 rebirth, +50% passive: (2 + 0.5 + 0.5) * 1.5
        assertEquals(4.5D, MiningSpeed.multiplier(2D, 1D, 5, 10, 0.5D, 50D, 1D, 1D), 1e-9);
        // With 15 upgrades against a max of 10, the share is taken at 10/10, so the whole upgrade
        // bonus counts.
        assertEquals("upgrades past the max count as the max", 6D, MiningSpeed.multiplier(2D, 1D, 15, 10, 0D, 0D, 2D, 1D), 1e-9);
        // apply scales the base speed: 1.5 * 2 = 3.
        assertEquals(3F, MiningSpeed.apply(1.5F, 2D), 0F);
        // An instant break yields more than thirty times the first argument.
        assertTrue(MiningSpeed.instant(3F, 1F) > 3F * 30F);
        // The instant unlock starts at 10, and 9 is still locked.
        assertFalse(MiningSpeed.instantUnlocked(9));
        assertTrue(MiningSpeed.instantUnlocked(10));
    }
}
