/*
 * Maps a note name to a preset color with red, green, blue, cyan and lightness values. A static
 * table, filled once when the class loads, holds two colors for each of the twelve notes from C
 * through B, sharps included. randomForNote picks one of a note's two colors at random. The music
 * module calls it for each detected note and copies the fields into its event map.
 */
package com.galrenex.smart.rnplugin.quecrnmusicmodule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ToneColor {
    /**
     * In the table, red, green and blue lie within 0 to 255, cyan within 0 to 100, and lightness
     * within 15 to 95.
     */
    public int red;
    public int green;
    public int blue;
    public int cyan;
    public int lightness;

    public ToneColor(int red, int green, int blue, int cyan, int lightness) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.cyan = cyan;
        this.lightness = lightness;
    }

    /**
     * Produces the form QuecToneColor{r=.., g=.., b=.., c=.., l=..}, which the music module writes
     * to its debug log.
     */
    @Override
    public String toString() {
        return "QuecToneColor"
                + "{"
                + "r=" + red
                + ", g=" + green
                + ", b=" + blue
                + ", c=" + cyan
                + ", l=" + lightness
                + "}";
    }

    /**
     * Keys are note names such as C, C#, D and so on through B. The static block below fills the
     * map when the class initializes, before any static method can read it.
     */
    public static final Map<String, List<ToneColor>> noteColors = new HashMap<>();

    static {
        initNoteTable();
    }

    // Picks one of the two colors registered for the note
    public static ToneColor randomForNote(String note) {
        // A new Random is created on each call. nextInt(2) yields 0 or 1, which is always in range
        // because every list built by initNoteTable holds exactly two colors.
        Random random = new Random();
        int count = 2;
        int index = random.nextInt(count);
       // The note must match one of the twelve keys in noteColors exactly, including case and the
       // # sign.
       return noteColors.get(note).get(index);
    }

    /**
     * Each block builds one note's two-color list. Both colors of a note share the same lightness,
     * and lightness rises with pitch, from 15 for C to 95 for B.
     */
    public static void initNoteTable() {
        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(128, 128, 0, 40, 15));
            noteList.add(new ToneColor(13, 128, 89, 100, 15));
            noteColors.put("C", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(140, 0, 47, 0, 20));
            noteList.add(new ToneColor(14, 140, 98, 60, 20));
            noteColors.put("C#", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(0, 140, 94, 6, 25));
            noteList.add(new ToneColor(128, 128, 13, 20, 25));
            noteColors.put("D", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(38, 153, 0, 20, 30));
            noteList.add(new ToneColor(153, 38, 15, 80,30));
            noteColors.put("D#", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(0, 77, 153, 100, 40));
            noteList.add(new ToneColor(153, 15, 153, 0, 40));
            noteColors.put("E", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(179, 30, 0, 50, 50));
            noteList.add(new ToneColor(58, 179, 18, 80, 50));
            noteColors.put("F", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(179, 0, 179, 0, 60));
            noteList.add(new ToneColor(18, 98, 179, 40, 60));
            noteColors.put("F#", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(0, 102, 204, 80, 70));
            noteList.add(new ToneColor(204, 204, 20, 60, 70));
            noteColors.put("G", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(204, 204, 68, 40, 80));
            noteList.add(new ToneColor(204, 51, 20, 0, 80));
            noteColors.put("G#", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(57, 229, 0, 100, 85));
            noteList.add(new ToneColor(23, 126, 230, 20, 85));
            noteColors.put("A", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(230, 38, 0, 60, 90));
            noteList.add(new ToneColor(230, 23, 92, 40, 90));
            noteColors.put("A#", noteList);
        }

        {
            List<ToneColor> noteList = new ArrayList<>();
            noteList.add(new ToneColor(255, 0, 225, 20, 95));
            noteList.add(new ToneColor(83, 255, 25, 100, 95));
            noteColors.put("B", noteList);
        }
    }
}
