package com.quanebex.crazybubblesort;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Holds the levels of the game. Only getLevel is used: the game creates this class for that call
 * alone and never shows it.
 */
public class ConstantActivity extends AppCompatActivity {

    // Tubes in play per category, as the tube count of BubbleSortActivity shows them; two of them
    // start empty.
    private static final int[] tubesCat000 = {0, 1, 2, 3, 4, 5};
    private static final int[] tubesCat100 = {0, 1, 2, 3, 4, 5, 8, 9};
    private static final int[] tubesCat200 = {0, 1, 2, 3, 4, 5, 7, 8, 9, 10};
    private static final int[] tubesCat300 = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * The index is the level number: 0–29, 100–129, 200–229, 300–329 and 400–429, null elsewhere.
     * A level holds 4 slots per tube, bottom first (tube t is entries 4t to 4t+3); a slot is the
     * index of a bubble view (colour c is views 4c to 4c+3) or -1 when empty.
     */
    public ArrayList<ArrayList> getLevel(Context context) {
        ArrayList<ArrayList> listLevel = new ArrayList<>();
        // The list is filled up to index 429 so that set() works at every level number; indexes
        // outside the five ranges stay null.
        for (int i = 0; i < 430; i++) listLevel.add(null);

        // Level 0, the tutorial: the top bubble of tube 0 (view 0) goes onto the empty tube 5,
        // then the top of tube 1 onto tube 0 and that first bubble onto tube 1 end the level.
        int[][] tutoriel = {{1, 1, 1, 0}, {0, 0, 0, 1}, {2, 2, 2, 2}, {3, 3, 3, 3}, {}, {}};
        ArrayList<ArrayList<Integer>> piles = new ArrayList<>();
        for (int[] tube : tutoriel) {
            ArrayList<Integer> pile = new ArrayList<>();
            for (int couleur : tube) pile.add(couleur);
            piles.add(pile);
        }
        listLevel.set(0, getNiveau(piles, tubesCat000));

        for (int i = 0; i < 30; i++) {
            // Level 0 is the fixed tutorial set above, so the loop starts filling category 0 at
            // level 1. Each shuffle plays one move fewer than the value read from LevelActivity.
            if (i > 0) listLevel.set(i, getNiveauMelange(i, tubesCat000, LevelActivity.intRecordMvtCat000_0 - 1));
            listLevel.set(100 + i, getNiveauMelange(100 + i, tubesCat100, LevelActivity.intRecordMvtCat100_0 - 1));
            listLevel.set(200 + i, getNiveauMelange(200 + i, tubesCat200, LevelActivity.intRecordMvtCat200_0 - 1));
            listLevel.set(300 + i, getNiveauMelange(300 + i, tubesCat300, LevelActivity.intRecordMvtCat300_0 - 1));
            // Levels 400 to 429 use the same twelve tubes as category 300 and differ only by seed
            // and move count.
            listLevel.set(400 + i, getNiveauMelange(400 + i, tubesCat300, LevelActivity.intRecordMvtCat400_0 - 1));
        }
        return listLevel;
    }

    /**
     * Plays up to nbCoups legal moves backwards from the sorted tubes, drawn from a seed made of
     * the level number, so a level is the same on every run and replaying those moves forwards
     * solves it in at most nbCoups moves, under the category's move allowance.
     */
    private ArrayList<Integer> getNiveauMelange(int niveau, int[] tubes, int nbCoups) {
        // This loop has no bound and tries new seeds until a board has two empty tubes and is not
        // sorted. Level 105 on its third try uses seed 105002. Two levels never share a seed while
        // essai stays under 1000.
        for (int essai = 0; ; essai++) {
            Random random = new Random(niveau * 1000L + essai);
            ArrayList<ArrayList<Integer>> piles = new ArrayList<>();
            for (int t = 0; t < tubes.length; t++) {
                ArrayList<Integer> pile = new ArrayList<>();
                // the last two tubes start empty
                for (int s = 0; t < tubes.length - 2 && s < 4; s++) pile.add(t);
                piles.add(pile);
            }
            for (int coup = 0; coup < nbCoups; coup++) {
                // Played forwards, the move puts the bubble back on a tube that is then empty or
                // has the same colour on top: so only such a bubble may be taken off backwards.
                ArrayList<int[]> coups = new ArrayList<>();
                for (int de = 0; de < piles.size(); de++) {
                    ArrayList<Integer> pile = piles.get(de);
                    int n = pile.size();
                    if (n == 1 || n > 1 && pile.get(n - 1).equals(pile.get(n - 2))) {
                        for (int vers = 0; vers < piles.size(); vers++) {
                            // A target must have room, so a pile never holds more than 4 bubbles.
                            if (vers != de && piles.get(vers).size() < 4) coups.add(new int[]{de, vers});
                        }
                    }
                }
                // When no backward move is left, the shuffle ends early and the level takes fewer
                // moves.
                if (coups.isEmpty()) break;
                int[] c = coups.get(random.nextInt(coups.size()));
                ArrayList<Integer> de = piles.get(c[0]);
                piles.get(c[1]).add(de.remove(de.size() - 1));
            }
            int nbVides = 0;
            boolean isTrie = true;
            for (ArrayList<Integer> pile : piles) {
                if (pile.isEmpty()) nbVides++;
                else if (pile.size() < 4 || Collections.frequency(pile, pile.get(0)) < 4) isTrie = false;
            }
            // Any other result, such as a board that ended up sorted or with a different number of
            // empty tubes, is thrown away and the next seed is tried.
            if (nbVides == 2 && !isTrie) {
                // The tubes are dealt in a random order; one empty tube stays last (tube 11 from
                // level 300 on, where no bubble is ever placed).
                Collections.shuffle(piles, random);
                // Exactly two piles are empty here, so this loop always finds one. Once a swap
                // puts it last, the loop stops.
                for (int t = 0; !piles.get(piles.size() - 1).isEmpty(); t++) {
                    if (piles.get(t).isEmpty()) Collections.swap(piles, t, piles.size() - 1);
                }
                return getNiveau(piles, tubes);
            }
        }
    }

    /**
     * Turns the colours of each tube into bubble views: the k-th bubble of colour c met is view
     * 4c + k. piles.get(i) is the content of tube tubes[i], bottom first.
     */
    private ArrayList<Integer> getNiveau(ArrayList<ArrayList<Integer>> piles, int[] tubes) {
        // There are 48 slots, 12 tubes of 4. Tubes not in the category's list keep -1 in all four
        // slots.
        ArrayList<Integer> level = new ArrayList<>(Collections.nCopies(48, -1));
        // There is one counter per colour. Twelve tubes minus two empty ones give at most colours
        // 0 to 9.
        int[] nbVues = new int[10];
        for (int i = 0; i < tubes.length; i++) {
            for (int s = 0; s < piles.get(i).size(); s++) {
                int couleur = piles.get(i).get(s);
                // For example, if colour 2 has been met twice and is met again in tube 7, slot 1,
                // then slot 29 gets view 10.
                level.set(tubes[i] * 4 + s, couleur * 4 + nbVues[couleur]++);
            }
        }
        return level;
    }
}
