// Server stand-in (stubs/server): stands in for the backend's card catalogue and price history. It
// reads the SQL scripts it serves as downloads (cards.sql, prices.sql of the data folder): card
// names for exports, price history rows for the price charts.
package com.cytevo.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CardCatalog {

    private static final Pattern INSERT = Pattern.compile("^INSERT INTO (\\w+) \\(([^)]*)\\) VALUES\\s*(.*)$");
    private static final Pattern ROW = Pattern.compile("^\\((.*)\\)[,;]\\s*$");

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    CardCatalog(File script) {
        if (script == null || !script.isFile()) return;
        try {
            // an INSERT's column list, then its rows one a line (the first may follow VALUES)
            String table = null;
            String[] columns = null;
            for (String line : Files.readAllLines(script.toPath(), StandardCharsets.UTF_8)) {
                Matcher m = INSERT.matcher(line);
                if (m.matches()) {
                    table = m.group(1);
                    columns = m.group(2).split(",");
                    line = m.group(3);
                }
                m = ROW.matcher(line);
                if (table == null || !m.matches()) continue;
                List<String> values = values(m.group(1));
                if (values.size() != columns.length) continue;
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < columns.length; i++) row.put(columns[i].trim(), values.get(i));
                tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
            }
        } catch (IOException e) {
            tables.clear();
        }
    }

    /**
     * The values of one VALUES list: quoted texts with '' unescaped, NULL as null, numbers as text.
     */
    private static List<String> values(String text) {
        List<String> result = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == ' ' || c == ',') {
                i++;
            } else if (c == '\'') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (i < text.length()) {
                    char q = text.charAt(i);
                    if (q == '\'' && i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                        sb.append('\'');
                        i += 2;
                    } else if (q == '\'') {
                        i++;
                        break;
                    } else {
                        sb.append(q);
                        i++;
                    }
                }
                result.add(sb.toString());
            } else {
                int end = text.indexOf(',', i);
                if (end < 0) end = text.length();
                String v = text.substring(i, end).trim();
                result.add(v.equalsIgnoreCase("NULL") ? null : v);
                i = end;
            }
        }
        return result;
    }

    List<Map<String, String>> rows(String table) {
        return tables.getOrDefault(table, new ArrayList<>());
    }

    private Map<String, String> find(String table, String column, String value) {
        if (value == null) return null;
        for (Map<String, String> row : tables.getOrDefault(table, new ArrayList<>()))
            if (value.equals(row.get(column))) return row;
        return null;
    }

    /**
     * Card name in the language with this code when the database has it, else the card's own
     * name, else "#" and the game card id.
     */
    String cardName(long gameCardId, long physicalCardId, String languageCode) {
        Map<String, String> language = find("Language", "Code", languageCode);
        if (language != null) {
            for (Map<String, String> layout : tables.getOrDefault("Layout", new ArrayList<>())) {
                boolean match = physicalCardId != 0
                        ? String.valueOf(physicalCardId).equals(layout.get("FK_PhysicalCard_Id"))
                        : String.valueOf(gameCardId).equals(layout.get("FK_GameCard_Id"));
                if (!match) continue;
                for (Map<String, String> info : tables.getOrDefault("LayoutInfo", new ArrayList<>()))
                    if (layout.get("Id").equals(info.get("FK_Layout_Id")) && language.get("Id").equals(info.get("FK_Language_Id")) && info.get("TopLeft") != null)
                        return info.get("TopLeft");
            }
        }
        Map<String, String> card = find("GameCard", "Id", String.valueOf(gameCardId));
        if (card == null && physicalCardId != 0) {
            Map<String, String> physical = find("PhysicalCard", "Id", String.valueOf(physicalCardId));
            if (physical != null) card = find("GameCard", "Id", physical.get("FK_GameCard_Id"));
        }
        return card != null && card.get("Name") != null ? card.get("Name") : "#" + gameCardId;
    }

    /**
     * Code of the expansion of a printed card, or null.
     */
    String expansionCode(long physicalCardId) {
        Map<String, String> physical = find("PhysicalCard", "Id", String.valueOf(physicalCardId));
        if (physical == null) return null;
        Map<String, String> expansion = find("Expansion", "Id", physical.get("FK_Expansion_Id"));
        return expansion == null ? null : expansion.get("Code");
    }
}
