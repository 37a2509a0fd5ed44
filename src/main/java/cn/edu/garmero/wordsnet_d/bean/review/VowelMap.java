/*
 * Lookup table giving a substitute letter for each of the 26 lowercase letters; Word uses it to
 * change one character of a syllable when building misspelled variants.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

import java.util.HashMap;

class VowelMap extends HashMap<Character, Character> {

        final Word owner;

        VowelMap(Word word) {
            super();
            owner = word;

            // Vowels map only to vowels, so a swapped vowel stays a vowel. Most consonant entries
            // swap in pairs, such as b and p, while a few, such as c to k, go one way only.
            this.put('a', 'e');
            this.put('e', 'i');
            this.put('i', 'e');
            this.put('o', 'u');
            this.put('u', 'o');
            this.put('m', 'n');
            this.put('n', 'm');
            this.put('b', 'p');
            this.put('p', 'b');
            this.put('d', 't');
            this.put('t', 'd');
            this.put('s', 'z');
            this.put('z', 's');
            this.put('k', 'g');
            this.put('g', 'k');
            this.put('f', 'v');
            this.put('v', 'f');
            this.put('l', 'r');
            this.put('r', 'l');
            this.put('j', 'g');
            this.put('w', 'y');
            this.put('x', 'y');
            this.put('y', 'w');
            this.put('c', 'k');
            this.put('q', 'w');
            this.put('h', 'g');
        }
    }
