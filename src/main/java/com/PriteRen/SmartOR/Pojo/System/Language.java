/*
 * Loads the English properties resource from the classpath into a map from language key to display
 * text when the object is constructed.
 */
package com.PriteRen.SmartOR.Pojo.System;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 语言包：语言键到显示文字的映射，默认构造为英文 (/Language/English.properties)
 */
public class Language {

    private final Map<String, String> itemMap = new HashMap<>();

    public Language() {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(
                Language.class.getResourceAsStream("/Language/English.properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            // An I/O failure while reading aborts construction with an unchecked exception.
            throw new IllegalStateException("Language file lost", e);
        }
        // Every key and value becomes a String entry. getItemMap returns this same map, so a
        // caller's changes are seen by every user of this Language.
        properties.forEach((key, value) -> itemMap.put((String) key, (String) value));
    }

    public Map<String, String> getItemMap() {
        return itemMap;
    }
}
