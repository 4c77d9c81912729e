/*
 * Pulls text out of HTML. Each extract method strips the markup to p and div tags, parses the rest
 * with Jsoup, and takes the text of each non-empty p and of each non-empty div that contains no p.
 * extractParagraphs keeps those texts whole. The two sentence methods split a text only when it
 * contains ". ", "? " or "! ", and they differ only in which splitter they use. Results go into a
 * HashSet, so duplicates collapse and order is lost.
 */
package com.tormevex.etool.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class TextSplitter {
    public static Set<String> extractSentences(String text) {
        Set<String> ret = new HashSet<String>();

        String stripText = stripTags(text);

        Iterator<Element> iterator = Jsoup.parse(stripText).getAllElements().iterator();
        while (iterator.hasNext()) {
            Element e = iterator.next();
            if ("p".equals(e.tagName())
                    && e.hasText()) {
                // Split pieces are added as they come back and are not trimmed, while a text that
                // is not split is trimmed.
                if (e.text().contains(". ") || e.text().contains("? ") || e.text().contains("! ")) {
                    List<String> split = splitSentences(e.text());
                    ret.addAll(split);
                } else {
                    ret.add(e.text().trim());
                }
            } else if ("div".equals(e.tagName())
                    && e.hasText()) {                
                // A div that contains any p is skipped because its paragraphs are taken on their
                // own. A p-less div nested in another p-less div adds its text twice, once alone
                // and once inside the outer text.
                if (e.select("p").size() == 0) {
                	if (e.text().contains(". ") || e.text().contains("? ") || e.text().contains("! ")) {
                		List<String> split = splitSentences(e.text());
                        ret.addAll(split);
                    } else {
                        ret.add(e.text().trim());
                    }              
                }
            }
        }

        return ret;
    }
    
    public static Set<String> extractParagraphs(String text) {
        Set<String> ret = new HashSet<String>();

        String stripText = stripTags(text);

        Iterator<Element> iterator = Jsoup.parse(stripText).getAllElements().iterator();
        while (iterator.hasNext()) {
            Element e = iterator.next();
            if ("p".equals(e.tagName())
                    && e.hasText()) {
                ret.add(e.text());
            } else if ("div".equals(e.tagName())
                    && e.hasText()) {                
                if (e.select("p").size() == 0) {
                	ret.add(e.text());      
                }
            }
        }

        return ret;
    }

    public static Set<String> extractSentencesAlt(String text) {
        Set<String> ret = new HashSet<String>();

        String stripText = stripTags(text);

        Iterator<Element> iterator = Jsoup.parse(stripText).getAllElements().iterator();
        while (iterator.hasNext()) {
            Element e = iterator.next();
            if ("p".equals(e.tagName())
                    && e.hasText()) {
                if (e.text().contains(". ") || e.text().contains("? ") || e.text().contains("! ")) {
                    List<String> split = splitSentencesSimple(e.text());
                    ret.addAll(split);
                } else {
                    ret.add(e.text().trim());
                }
            } else if ("div".equals(e.tagName())
                    && e.hasText()) {                
                if (e.select("p").size() == 0) {
                	if (e.text().contains(". ") || e.text().contains("? ") || e.text().contains("! ")) {
                		List<String> split = splitSentencesSimple(e.text());
                        ret.addAll(split);
                    } else {
                        ret.add(e.text().trim());
                    }              
                }
            }
        }

        return ret;
    }

    // removes every tag except p and div, and all &nbsp; entities
    private static String stripTags(String text) {
        // The lookahead checks only the characters right after "<": any tag beginning with p or
        // /p, such as <pre>, survives, while div must be followed by a space or ">". Removing
        // &nbsp; without a replacement joins the words on either side.
        return text.replaceAll("<(?!p|div[ >]|/p|/div).*?>", "").replaceAll("&nbsp;", "");
    }

    public static List<String> splitSentences(String paragraph) {
        List<String> tokens = new ArrayList<String>();

        // Matches one whitespace character, "|" or a closing curly quote that follows ".", "?" or
        // "!", unless Mr, Mrs, Ms, Dr, Jr, U.N or U.S plus one more character comes just before
        // it. The dots in those names are unescaped and so match any character.
        Pattern pattern = Pattern.compile("(?<=[\\.\\?\\!])(?<!Mr.|Mrs.|Ms.|Dr.|Jr.|U.N.|U.S.)([\\s|\\\u201d])");
        Matcher matcher = pattern.matcher(paragraph);

        String[] arr = pattern.split(paragraph);
        if (arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (matcher.find()) {
                    arr[i] = arr[i] + matcher.group().trim();
                }
            }
        }
        tokens = Arrays.asList(arr);

        return tokens;
    }
    
    public static List<String> splitSentencesSimple(String paragraph) {
        List<String> tokens = new ArrayList<String>();

        // The extra \d. alternative blocks splits after a digit followed by any character. For
        // example, "Chapter 3. Next" stays whole here, while splitSentences splits it into
        // "Chapter 3." and "Next".
        Pattern pattern = Pattern.compile("(?<=[\\.\\?\\!])(?<!Mr.|Mrs.|Ms.|Dr.|Jr.|U.N.|U.S.|\\d.)([\\s|\\\u201d])");
        Matcher matcher = pattern.matcher(paragraph);

        String[] arr = pattern.split(paragraph);
        if (arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (matcher.find()) {
                    arr[i] = arr[i] + matcher.group().trim();
                }
            }
        }
        tokens = Arrays.asList(arr);

        return tokens;
    }

}
