/*
 * Builds lookup tables that turn short codes into font glyphs with colors, renders text containing
 * brace-delimited tokens as styled spans, and picks drawable ids for languages and conditions. One
 * shared instance comes from getInstance, and setup must run once before any lookup, because the
 * constructor leaves the three maps empty. getTextWithIcons, getTextWithIconsPokemon and
 * getManaIcons share one flow: each finds every {token} with a non-greedy pattern, looks the token
 * up in a map, and colors single glyph characters by their position. getExpansionIcon reads only
 * the expansion map and adds colors chosen by a rarity letter. When rendering fails with one of
 * the caught exceptions, the caller gets an empty string rather than partial text.
 */
package com.cytevo.manager.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.cytevo.appbase.helper.CustomTypefaceSpan;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.ExpansionIconModel;
import com.cytevo.manager.business.model.ManaIconModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IconHelper {

    /**
     * Created lazily by getInstance. The public constructor can still make separate instances, and
     * their maps are filled only by their own setup call.
     */
    private static IconHelper instance;

    /**
     * Returns the same object on every call once it exists. It does not call setup, so a caller
     * that gets the instance first must still run setup before any lookup returns entries.
     */
    public static IconHelper getInstance() {
        if (instance == null)
            instance = new IconHelper();

        return instance;
    }

    /**
     * Hex strings passed to Color.parseColor when spans are built. gray also colors the numeric,
     * generic and other colorless entries, and the "B" and "hb" entries too.
     */
    private String gray = "#bfb5b3";
    private String white = "#fffccc";
    private String blue = "#9cd9fa";
    private String black = "#8f807d";
    private String red = "#f5967d";
    private String green = "#8ccc9e";

    /**
     * Separate shades, used only by the entries whose keys end in "/P".
     */
    private String pWhite = "#e6dea3";
    private String pBlue = "#7dadc4";
    private String pBlack = "#877875";
    private String pRed = "#d46b54";
    private String pGreen = "#70a180";


    /**
     * Five parsed colors in the order of the white, blue, black, red and green fields; the first
     * is a literal equal to white. Instance fields initialize in textual order, so this array must
     * stay below those fields. Declared above them, it would pass null strings to
     * Color.parseColor.
     */
    public int[] MTG_COLORS = new int[]{
            Color.parseColor("#fffccc"),
            Color.parseColor(blue),
            Color.parseColor(black),
            Color.parseColor(red),
            Color.parseColor(green),
    };

    /**
     * Set code to a one-character string drawn with a glyph font. loadIcons fills it and
     * getExpansionIcon reads it.
     */
    private Map<String, String> expansionIcons;
    /**
     * Maps the exact text between braces to glyph text and colors. The length of that text (1, 3
     * or 5) decides how getTextWithIcons and getManaIcons color it.
     */
    private Map<String, ManaIconModel> manaIcons;
    /**
     * Maps a token to one glyph character and its color; getTextWithIconsPokemon reads it.
     */
    private Map<String, ManaIconModel> pokemonIcons;
    /**
     * Drawable ids in a fixed order, which callers read by position.
     */
    private int[] conditionIcons;

    /**
     * Only allocates the empty maps and the condition array. Until setup runs, getTextWithIcons
     * and getManaIcons meet a null model and return an empty string, and getExpansionIcon stores a
     * null icon code.
     */
    public IconHelper() {

        expansionIcons = new HashMap<>();
        pokemonIcons = new HashMap<>();
        manaIcons = new HashMap<>();

        // Seven entries. Reordering them changes which icon each index shows to callers of
        // getConditionIcons.
        conditionIcons = new int[]{
                R.drawable.ic_mint,
                R.drawable.ic_near_mint,
                R.drawable.ic_excellent,
                R.drawable.ic_good,
                R.drawable.ic_played,
                R.drawable.ic_played,
                R.drawable.ic_poor
        };

    }

    /**
     * Fills the three maps. Each loader writes only to its own map, so their order does not
     * matter. A second call repeats the same puts and leaves the contents unchanged.
     */
    public void setup() {
        loadManaIcons();
        loadIcons();
        loadPokemonIcons();
    }

    /**
     * Falls back to ic_flag_en for null and for any code not listed, so "en", "xx" and "" all get
     * that flag. toLowerCase makes matching case-insensitive, e.g. "FR" gives ic_flag_fr.
     */
    public int getLanguageIcon(String lang) {
        int flag = R.drawable.ic_flag_en;
        if (lang != null)
            switch (lang.toLowerCase()) {
                // These two codes share one flag.
                case "cn":
                case "tw":
                    flag = R.drawable.ic_flag_chi;
                    break;
                case "fr":
                    flag = R.drawable.ic_flag_fr;
                    break;
                case "it":
                    flag = R.drawable.ic_flag_ita;
                    break;
                case "de":
                    flag = R.drawable.ic_flag_ger;
                    break;
                case "ko":
                    flag = R.drawable.ic_flag_cor;
                    break;
                case "ru":
                    flag = R.drawable.ic_flag_rus;
                    break;
                case "pt":
                    flag = R.drawable.ic_flag_pt;
                    break;
                case "es":
                    flag = R.drawable.ic_flag_es;
                    break;
                case "jp":
                    flag = R.drawable.ic_flag_jap;
                    break;
            }
        return flag;
    }

    /**
     * Returns the field itself, not a copy, so a caller that writes into the array changes it for
     * every later caller.
     */
    public int[] getConditionIcons() {
        return conditionIcons;
    }

    /**
     * Each value is one glyph character for the symbol font plus its color.
     * getTextWithIconsPokemon styles only index 0 of this text.
     */
    private void loadPokemonIcons() {
        pokemonIcons.put("Li", new ManaIconModel(String.valueOf((char) 76), "#FFF46B"));
        pokemonIcons.put("Fi", new ManaIconModel(String.valueOf((char) 82), "#FB5250"));
        pokemonIcons.put("Wa", new ManaIconModel(String.valueOf((char) 87), "#0053D5"));
        pokemonIcons.put("Ps", new ManaIconModel(String.valueOf((char) 80), "#970DE9"));
        pokemonIcons.put("Da", new ManaIconModel(String.valueOf((char) 68), "#364A65"));
        pokemonIcons.put("Fg", new ManaIconModel(String.valueOf((char) 70), "#FF6A00"));
        pokemonIcons.put("Co", new ManaIconModel(String.valueOf((char) 67), "#9C9C9C"));
        pokemonIcons.put("Me", new ManaIconModel(String.valueOf((char) 77), "#74848B"));
        pokemonIcons.put("Gr", new ManaIconModel(String.valueOf((char) 71), "#03C215"));
        pokemonIcons.put("Fa", new ManaIconModel(String.valueOf((char) 89), "#FD54AD"));
        pokemonIcons.put("Dr", new ManaIconModel(String.valueOf((char) 78), "#C8AC40"));
        // "@" and "FREE" hold the same glyph and color, so either spelling inside braces renders
        // the same symbol.
        pokemonIcons.put("@", new ManaIconModel(String.valueOf((char) 64), "#E5D6D0"));
        pokemonIcons.put("FREE", new ManaIconModel(String.valueOf((char) 64), "#E5D6D0"));
    }


    /**
     * Every text here has length 1, 3 or 5. In a three-character text the middle character gets
     * the first color. In a five-character text index 1 gets the first color and index 3 the
     * second. The one-character text is drawn in black.
     */
    private void loadManaIcons() {
        // The disabled keys all share one dark color. getManaIcons also searches the whole cost
        // string for the word "disabled".
        manaIcons.put("Rdisabled", new ManaIconModel("Oor", "#3C4043"));
        manaIcons.put("Bdisabled", new ManaIconModel("Oob", "#3C4043"));
        manaIcons.put("Gdisabled", new ManaIconModel("Oog", "#3C4043"));
        manaIcons.put("Udisabled", new ManaIconModel("Oou", "#3C4043"));
        manaIcons.put("Wdisabled", new ManaIconModel("Oow", "#3C4043"));
        manaIcons.put("Cdisabled", new ManaIconModel("OoX", "#3C4043"));

        // Keys are matched as strings, so "{10}" looks up "10". Forms like "{010}" and numbers
        // outside the listed ones have no entry.
        manaIcons.put("0", new ManaIconModel("Oo0", gray));
        manaIcons.put("1", new ManaIconModel("Oo1", gray));
        manaIcons.put("2", new ManaIconModel("Oo2", gray));
        manaIcons.put("3", new ManaIconModel("Oo3", gray));
        manaIcons.put("4", new ManaIconModel("Oo4", gray));
        manaIcons.put("5", new ManaIconModel("Oo5", gray));
        manaIcons.put("6", new ManaIconModel("Oo6", gray));
        manaIcons.put("7", new ManaIconModel("Oo7", gray));
        manaIcons.put("8", new ManaIconModel("Oo8", gray));
        manaIcons.put("9", new ManaIconModel("Oo9", gray));
        // From this key on, the text cannot be derived from the number, so each value must be
        // listed by hand.
        manaIcons.put("10", new ManaIconModel("OoA", gray));
        manaIcons.put("11", new ManaIconModel("OoD", gray));
        manaIcons.put("12", new ManaIconModel("OoF", gray));
        manaIcons.put("13", new ManaIconModel("OoH", gray));
        manaIcons.put("14", new ManaIconModel("OoK", gray));
        manaIcons.put("15", new ManaIconModel("OoL", gray));
        manaIcons.put("16", new ManaIconModel("OoM", gray));
        manaIcons.put("17", new ManaIconModel("OoN", gray));
        manaIcons.put("18", new ManaIconModel("OoV", gray));
        manaIcons.put("19", new ManaIconModel("OoY", gray));
        manaIcons.put("20", new ManaIconModel("OoZ", gray));

        manaIcons.put("X", new ManaIconModel("Oox", gray));
        manaIcons.put("Y", new ManaIconModel("Ooy", gray));
        manaIcons.put("Z", new ManaIconModel("Ooz", gray));

        // W U B R G
        manaIcons.put("hw", new ManaIconModel("|\\'", white));
        manaIcons.put("W", new ManaIconModel("Oow", white));

        manaIcons.put("hu", new ManaIconModel("|\\=", blue));
        manaIcons.put("U", new ManaIconModel("Oou", blue));

        // The black-colored entries use the gray string, not the black field.
        manaIcons.put("hb", new ManaIconModel("|\\;", gray));
        manaIcons.put("B", new ManaIconModel("Oob", gray));

        manaIcons.put("hr", new ManaIconModel("|\\:", red));
        manaIcons.put("R", new ManaIconModel("Oor", red));

        manaIcons.put("hg", new ManaIconModel("|\\_", green));
        manaIcons.put("G", new ManaIconModel("Oog", green));

        manaIcons.put("P", new ManaIconModel("ccP", gray));

        // All five share one glyph text and differ only in color.
        manaIcons.put("W/P", new ManaIconModel("CcP", pWhite));
        manaIcons.put("U/P", new ManaIconModel("CcP", pBlue));
        manaIcons.put("B/P", new ManaIconModel("CcP", pBlack));
        manaIcons.put("R/P", new ManaIconModel("CcP", pRed));
        manaIcons.put("G/P", new ManaIconModel("CcP", pGreen));

        // Keys with and without the slash map to equal models, so "{W/U}" and "{WU}" render alike.
        manaIcons.put("W/U", new ManaIconModel("C[W/d", white, blue));
        manaIcons.put("W/B", new ManaIconModel("C[W/f", white, black));
        manaIcons.put("WU", new ManaIconModel("C[W/d", white, blue));
        manaIcons.put("WB", new ManaIconModel("C[W/f", white, black));

        manaIcons.put("U/B", new ManaIconModel("C[U/f", blue, black));
        manaIcons.put("U/R", new ManaIconModel("C[U/k", blue, red));
        manaIcons.put("UB", new ManaIconModel("C[U/f", blue, black));
        manaIcons.put("UR", new ManaIconModel("C[U/k", blue, red));

        // Reversed pairs reuse the other order's glyph and color order: "B/W" renders like "W/B",
        // and "G/B" further down renders like "B/G".
        manaIcons.put("B/W", new ManaIconModel("C[W/f", white, black));
        manaIcons.put("B/R", new ManaIconModel("C[B/k", black, red));
        manaIcons.put("B/G", new ManaIconModel("C[B/l", black, green));
        manaIcons.put("BR", new ManaIconModel("C[B/k", black, red));
        manaIcons.put("BG", new ManaIconModel("C[B/l", black, green));

        manaIcons.put("R/G", new ManaIconModel("C[R/l", red, green));
        manaIcons.put("R/W", new ManaIconModel("C[R/a", red, white));
        manaIcons.put("RG", new ManaIconModel("C[R/l", red, green));
        manaIcons.put("RW", new ManaIconModel("C[R/a", red, white));

        manaIcons.put("G/W", new ManaIconModel("C[G/a", green, white));
        manaIcons.put("G/U", new ManaIconModel("C[G/d", green, blue));
        manaIcons.put("G/B", new ManaIconModel("C[B/l", black, green));
        manaIcons.put("GW", new ManaIconModel("C[G/a", green, white));
        manaIcons.put("GU", new ManaIconModel("C[G/d", green, blue));

        // Gray supplies the first color for these two-color entries.
        manaIcons.put("2/W", new ManaIconModel("C[@/a", gray, white));
        manaIcons.put("2/U", new ManaIconModel("C[@/d", gray, blue));
        manaIcons.put("2/B", new ManaIconModel("C[@/f", gray, black));
        manaIcons.put("2/R", new ManaIconModel("C[@/k", gray, red));
        manaIcons.put("2/G", new ManaIconModel("C[@/l", gray, green));

        manaIcons.put("½", new ManaIconModel("Oo`", gray));
        manaIcons.put("∞", new ManaIconModel("Oon", gray));

        manaIcons.put("100", new ManaIconModel("Jjh", gray));
        manaIcons.put("1000000", new ManaIconModel("<,m", gray));
        manaIcons.put("T", new ManaIconModel("Oot", gray));
        // Five-character entries carry a second color, and the renderers read getSecondColor only
        // for length-5 texts.
        manaIcons.put("Q", new ManaIconModel("Oooo?", "#ffffff", "#ffffff"));
        manaIcons.put("S", new ManaIconModel("OossS", gray, "#ffffff"));
        manaIcons.put("C", new ManaIconModel("OoX", gray));
        // One-character text, so both renderers draw it in black and never read the color stored
        // here. The lookup is case-sensitive, which is why "E" and "e" each need a key.
        manaIcons.put("E", new ManaIconModel("v", "#000000"));
        manaIcons.put("e", new ManaIconModel("v", "#000000"));

    }


    /**
     * Maps lowercase set codes to single glyph characters. Many codes reuse another code's
     * character, so the map holds fewer distinct glyphs than keys. A later put with an existing
     * key replaces the earlier value.
     */
    private void loadIcons() {

        ManaIconModel icon = new ManaIconModel("", "", "");

        expansionIcons.put("lea", "\uE600");
        expansionIcons.put("leb", "\uE601");
        expansionIcons.put("2ed", "\uE602");
        expansionIcons.put("3ed", "\uE603");
        expansionIcons.put("4ed", "\uE604");
        expansionIcons.put("psum", "\uE605");
        expansionIcons.put("5ed", "\uE606");
        expansionIcons.put("6ed", "\uE607");
        expansionIcons.put("7ed", "\uE608");
        expansionIcons.put("8ed", "\uE609");
        expansionIcons.put("9ed", "\uE60A");
        expansionIcons.put("10e", "\uE60B");
        expansionIcons.put("m10", "\uE60C");
        expansionIcons.put("m11", "\uE60D");
        expansionIcons.put("m12", "\uE60E");
        expansionIcons.put("m13", "\uE60F");
        expansionIcons.put("m14", "\uE610");
        expansionIcons.put("m15", "\uE611");
        expansionIcons.put("bcore", "\uE612");
        expansionIcons.put("ori", "\uE697");
        expansionIcons.put("m19", "\uE941");
        expansionIcons.put("1e", "\uE947");
        expansionIcons.put("2e", "\uE948");
        expansionIcons.put("2u", "\uE949");
        expansionIcons.put("3e", "\uE94A");

        expansionIcons.put("arn", "\uE613");
        expansionIcons.put("atq", "\uE614");
        expansionIcons.put("leg", "\uE615");
        expansionIcons.put("drk", "\uE616");
        expansionIcons.put("fem", "\uE617");
        expansionIcons.put("hml", "\uE618");
        expansionIcons.put("ice", "\uE619");
        expansionIcons.put("ice2", "\uE925");
        expansionIcons.put("all", "\uE61A");
        expansionIcons.put("csp", "\uE61B");
        expansionIcons.put("mir", "\uE61C");
        expansionIcons.put("vis", "\uE61D");
        expansionIcons.put("wth", "\uE61E");
        expansionIcons.put("tmp", "\uE61F");
        expansionIcons.put("sth", "\uE620");
        expansionIcons.put("exo", "\uE621");
        expansionIcons.put("usg", "\uE622");
        expansionIcons.put("ulg", "\uE623");
        expansionIcons.put("uds", "\uE624");
        expansionIcons.put("mmq", "\uE625");
        expansionIcons.put("pcy", "\uE627");
        expansionIcons.put("inv", "\uE628");
        expansionIcons.put("pls", "\uE629");
        expansionIcons.put("apc", "\uE62A");
        expansionIcons.put("ody", "\uE62B");
        expansionIcons.put("tor", "\uE62C");
        expansionIcons.put("jud", "\uE62D");
        expansionIcons.put("ons", "\uE62E");
        expansionIcons.put("lgn", "\uE62F");
        expansionIcons.put("scg", "\uE630");
        expansionIcons.put("mrd", "\uE631");
        expansionIcons.put("dst", "\uE632");
        expansionIcons.put("5dn", "\uE633");
        expansionIcons.put("chk", "\uE634");
        expansionIcons.put("bok", "\uE635");
        expansionIcons.put("sok", "\uE636");
        expansionIcons.put("rav", "\uE637");
        expansionIcons.put("gpt", "\uE638");
        expansionIcons.put("dis", "\uE639");
        expansionIcons.put("tsp", "\uE63A");
        expansionIcons.put("plc", "\uE63B");
        expansionIcons.put("fut", "\uE63C");
        expansionIcons.put("lrw", "\uE63D");
        expansionIcons.put("mor", "\uE63E");
        expansionIcons.put("shm", "\uE63F");
        expansionIcons.put("eve", "\uE640");
        expansionIcons.put("ala", "\uE641");
        expansionIcons.put("con", "\uE642");
        expansionIcons.put("arb", "\uE643");
        expansionIcons.put("zen", "\uE644");
        expansionIcons.put("wwk", "\uE645");
        expansionIcons.put("roe", "\uE646");
        expansionIcons.put("som", "\uE647");
        expansionIcons.put("mbs", "\uE648");
        expansionIcons.put("nph", "\uE649");
        expansionIcons.put("isd", "\uE64A");
        expansionIcons.put("dka", "\uE64B");
        expansionIcons.put("avr", "\uE64C");
        expansionIcons.put("rtr", "\uE64D");
        expansionIcons.put("gtc", "\uE64E");
        expansionIcons.put("dgm", "\uE64F");
        expansionIcons.put("ths", "\uE650");
        expansionIcons.put("bng", "\uE651");
        expansionIcons.put("jou", "\uE652");
        expansionIcons.put("ktk", "\uE653");
        expansionIcons.put("frf", "\uE654");
        expansionIcons.put("dtk", "\uE693");
        expansionIcons.put("bfz", "\uE699");
        expansionIcons.put("ogw", "\uE901");
        expansionIcons.put("soi", "\uE902");
        expansionIcons.put("emn", "\uE90B");
        expansionIcons.put("kld", "\uE90E");
        expansionIcons.put("aer", "\uE90F");
        expansionIcons.put("akh", "\uE914");
        expansionIcons.put("hou", "\uE924");
        expansionIcons.put("xln", "\uE92E");
        expansionIcons.put("rix", "\uE92F");
        expansionIcons.put("dom", "\uE93F");
        expansionIcons.put("gk1", "\uE94B");
        expansionIcons.put("gk2", "\uE959");
        expansionIcons.put("rna", "\uE959");

        expansionIcons.put("van", "\uE655");
        expansionIcons.put("hop", "\uE656");
        expansionIcons.put("arc", "\uE657");
        expansionIcons.put("cmd", "\uE658");
        expansionIcons.put("pc2", "\uE659");
        expansionIcons.put("cm1", "\uE65A");
        expansionIcons.put("c13", "\uE65B");
        expansionIcons.put("cns", "\uE65C");
        expansionIcons.put("c14", "\uE65D");
        expansionIcons.put("c15", "\uE900");
        expansionIcons.put("cn2", "\uE904");
        expansionIcons.put("c16", "\uE910");
        expansionIcons.put("pca", "\uE911");
        expansionIcons.put("cma", "\uE916");
        expansionIcons.put("ann", "\uE92D");
        expansionIcons.put("e02", "\uE931");
        expansionIcons.put("c17", "\uE934");
        expansionIcons.put("cm2", "\uE940");
        expansionIcons.put("bbd", "\uE942");
        expansionIcons.put("c18", "\uE946");


        expansionIcons.put("chr", "\uE65E");
        expansionIcons.put("ath", "\uE65F");
        expansionIcons.put("brb", "\uE660");
        expansionIcons.put("btd", "\uE661");
        expansionIcons.put("dkm", "\uE662");
        expansionIcons.put("mma", "\uE663");
        expansionIcons.put("mm2", "\uE695");
        expansionIcons.put("ema", "\uE903");
        expansionIcons.put("mm3", "\uE912");
        expansionIcons.put("xren", "\uE917");
        expansionIcons.put("xrin", "\uE918");
        expansionIcons.put("ima", "\uE935");
        expansionIcons.put("a25", "\uE93D");
        expansionIcons.put("uma", "\uE958");

        expansionIcons.put("por", "\uE664");
        expansionIcons.put("po2", "\uE665");
        expansionIcons.put("ptk", "\uE666");
        expansionIcons.put("s99", "\uE667");
        expansionIcons.put("s00", "\uE668");

        expansionIcons.put("w16", "\uE907");
        expansionIcons.put("w17", "\uE923");


        expansionIcons.put("evg", "\uE669");
        expansionIcons.put("dd2", "\uE66A");
        expansionIcons.put("ddc", "\uE66B");
        expansionIcons.put("ddd", "\uE66C");
        expansionIcons.put("dde", "\uE66D");
        expansionIcons.put("ddf", "\uE66E");
        expansionIcons.put("ddg", "\uE66F");
        expansionIcons.put("ddh", "\uE670");
        expansionIcons.put("ddi", "\uE671");
        expansionIcons.put("ddj", "\uE672");
        expansionIcons.put("ddk", "\uE673");
        expansionIcons.put("ddl", "\uE674");
        expansionIcons.put("ddm", "\uE675");
        expansionIcons.put("ddn", "\uE676");
        expansionIcons.put("ddo", "\uE677");
        expansionIcons.put("ddp", "\uE698");
        expansionIcons.put("ddq", "\uE908");
        expansionIcons.put("ddr", "\uE90D");
        expansionIcons.put("td2", "\uE91C");
        expansionIcons.put("dds", "\uE921");
        expansionIcons.put("ddt", "\uE933");
        expansionIcons.put("ddu", "\uE93E");
        expansionIcons.put("drb", "\uE678");
        expansionIcons.put("v09", "\uE679");
        expansionIcons.put("v10", "\uE67A");
        expansionIcons.put("v11", "\uE67B");
        expansionIcons.put("v12", "\uE67C");
        expansionIcons.put("v13", "\uE67D");
        expansionIcons.put("v14", "\uE67E");
        expansionIcons.put("v15", "\uE905");
        expansionIcons.put("v16", "\uE906");
        expansionIcons.put("v0x", "\uE920");
        expansionIcons.put("v17", "\uE939");
        expansionIcons.put("h09", "\uE67F");
        expansionIcons.put("pd2", "\uE680");
        expansionIcons.put("pd3", "\uE681");
        expansionIcons.put("md1", "\uE682");

        expansionIcons.put("ss1", "\uE944");
        expansionIcons.put("gs1", "\uE945");

        // Guild Kits
        expansionIcons.put("gk2_azoriu", "\uE94E");
        expansionIcons.put("gk1_boros", "\uE94F");
        expansionIcons.put("gk1_dimir", "\uE950");
        expansionIcons.put("gk1_golgar", "\uE951");
        expansionIcons.put("gk2_gruul", "\uE952");
        expansionIcons.put("gk1_izzet", "\uE953");
        expansionIcons.put("gk2_orzhov", "\uE954");
        expansionIcons.put("gk2_rakdos", "\uE955");
        expansionIcons.put("gk1_selesn", "\uE956");
        expansionIcons.put("gk2_simic", "\uE957");

        expansionIcons.put("gnt", "\uE94D");


        expansionIcons.put("pgru", "\uE683");
        expansionIcons.put("pmtg1", "\uE684");
        expansionIcons.put("pmtg2", "\uE685");
        expansionIcons.put("pleaf", "\uE686");
        expansionIcons.put("pmei", "\uE687");
        expansionIcons.put("parl", "\uE688");
        expansionIcons.put("dpa", "\uE689");
        expansionIcons.put("pbook", "\uE68A");
        expansionIcons.put("past", "\uE68B");
        expansionIcons.put("parl2", "\uE68C");

        expansionIcons.put("exp", "\uE69A");

        expansionIcons.put("psalvat05", "\uE909");
        expansionIcons.put("psalvat11", "\uE90A");
        expansionIcons.put("mp1", "\uE913");
        expansionIcons.put("pxbox", "\uE915");
        expansionIcons.put("pmps", "\uE919");
        expansionIcons.put("pmpu", "\uE91A");
        expansionIcons.put("mp2", "\uE922");
        expansionIcons.put("pidw", "\uE92C");
        expansionIcons.put("pdrc", "\uE932");
        expansionIcons.put("pheart", "\uE936");
        expansionIcons.put("h17", "\uE938");
        expansionIcons.put("pdep", "\uE93A");
        expansionIcons.put("psega", "\uE93B");
        expansionIcons.put("ptsa", "\uE93C");
        expansionIcons.put("parl3", "\uE943");


        expansionIcons.put("htr", "\uE687");
        expansionIcons.put("med", "\uE94C");


        expansionIcons.put("me1", "\uE68D");
        expansionIcons.put("me2", "\uE68E");
        expansionIcons.put("me3", "\uE68F");
        expansionIcons.put("me4", "\uE690");
        expansionIcons.put("tpr", "\uE694");
        expansionIcons.put("vma", "\uE696");
        expansionIcons.put("xlcu", "\uE90C");
        expansionIcons.put("pmodo", "\uE91B");
        expansionIcons.put("xduels", "\uE91D");
        expansionIcons.put("xmods", "\uE91E");
        expansionIcons.put("pz2", "\uE91F");


        expansionIcons.put("ugl", "\uE691");
        expansionIcons.put("unh", "\uE692");
        expansionIcons.put("ust", "\uE930");

        expansionIcons.put("xcle", "\uE926");
        expansionIcons.put("xice", "\uE927");
        expansionIcons.put("x2ps", "\uE928");
        expansionIcons.put("x4ea", "\uE929");
        expansionIcons.put("papac", "\uE92A");
        expansionIcons.put("peuro", "\uE92B");
        expansionIcons.put("pfnm", "\uE937");

        expansionIcons.put("grn", "\uE94B");
        expansionIcons.put("war", "\uE95A");
        expansionIcons.put("mh1", "\uE95B");
        expansionIcons.put("ss2", "\uE95C");
        expansionIcons.put("m20", "\uE95D");
        expansionIcons.put("c19", "\uE95F");
        expansionIcons.put("eld", "\uE95E");


        // From here on, most codes reuse a character already assigned to another code, so they
        // show that code's glyph.
        expansionIcons.put("pdom", "\uE93F");
        expansionIcons.put("pnat", "\uE687");
        expansionIcons.put("prix", "\uE92F");
        expansionIcons.put("j18", "\uE687");
        expansionIcons.put("pxtc", "\uE92E");
        expansionIcons.put("pust", "\uE930");
        expansionIcons.put("g17", "\uE687");
        expansionIcons.put("pxln", "\uE92E");
        expansionIcons.put("pss2", "\uE687");
        expansionIcons.put("phou", "\uE924");
        expansionIcons.put("e01", "\uE92D");
        expansionIcons.put("pakh", "\uE914");
        expansionIcons.put("paer", "\uE90F");
        expansionIcons.put("f17", "\uE687");
        expansionIcons.put("j17", "\uE687");
        expansionIcons.put("pkld", "\uE90E");
        expansionIcons.put("mps", "\uE913");
        expansionIcons.put("pemn", "\uE90B");
        expansionIcons.put("psoi", "\uE902");
        expansionIcons.put("pogw", "\uE901");
        expansionIcons.put("f16", "\uE687");
        expansionIcons.put("j16", "\uE687");
        expansionIcons.put("pss1", "\uE699");
        expansionIcons.put("pbfz", "\uE699");
        expansionIcons.put("cp3", "\uE687");
        expansionIcons.put("pori", "\uE697");
        expansionIcons.put("ptkdf", "\uE693");
        expansionIcons.put("pdtk", "\uE693");
        expansionIcons.put("pfrf", "\uE654");
        expansionIcons.put("j15", "\uE687");
        expansionIcons.put("f15", "\uE687");
        expansionIcons.put("jvc", "\uE66A");
        expansionIcons.put("gvl", "\uE66C");
        expansionIcons.put("dvd", "\uE66B");
        expansionIcons.put("cp2", "\uE687");
        expansionIcons.put("cp1", "\uE687");


        expansionIcons.put("j14", "\uE687");
        expansionIcons.put("f14", "\uE687");
        expansionIcons.put("pwcq", "\uE687");


        expansionIcons.put("j13", "\uE687");
        expansionIcons.put("f13", "\uE687");
        expansionIcons.put("pwp12", "\uE687");


        expansionIcons.put("j12", "\uE687");
        expansionIcons.put("f12", "\uE687");
        expansionIcons.put("pwp11", "\uE687");
        expansionIcons.put("f11", "\uE687");
        expansionIcons.put("ppro", "\uE687");
        expansionIcons.put("pres", "\uE687");
        expansionIcons.put("hho", "\uE687");
        expansionIcons.put("cei", "\uE927");
        expansionIcons.put("ced", "\uE926");
        expansionIcons.put("pm19", "\uE941");
        expansionIcons.put("pss3", "\uE687");
        expansionIcons.put("j19", "\uE687");
        expansionIcons.put("pwar", "\uE95A");
        expansionIcons.put("prw2", "\uE959");
        expansionIcons.put("prna", "\uE959");


        expansionIcons.put("pf19", "\uE687");
        expansionIcons.put("oe01", "\uE92D");
        expansionIcons.put("opca", "\uE911");
        expansionIcons.put("puma", "\uE958");
        expansionIcons.put("g18", "\uE687");


        expansionIcons.put("pgrn", "\uE94B");
        expansionIcons.put("prwk", "\uE94B");
        expansionIcons.put("pbbd", "\uE942");
        expansionIcons.put("opc2", "\uE659");
        expansionIcons.put("oarc", "\uE657");
        expansionIcons.put("ohop", "\uE656");
        expansionIcons.put("rin", "\uE918");
        expansionIcons.put("ren", "\uE917");
        expansionIcons.put("pmh1", "\uE95B");
        expansionIcons.put("ppp1", "\uE687");
        expansionIcons.put("pm20", "\uE95D");
        expansionIcons.put("peld", "\uE95E");
        expansionIcons.put("celd", "\uE95E");

    }

    /**
     * A null or unknown code falls back to the "pmtg1" character. The lookup is case-sensitive, so
     * "LEA" also falls back. rarity must not be null: a switch on a null String throws
     * NullPointerException, and this method does not catch it.
     */
    public ExpansionIconModel getExpansionIcon(String code, String rarity) {
        ExpansionIconModel icon = new ExpansionIconModel();
        icon.setIconCode(expansionIcons.get(code) == null ? expansionIcons.get("pmtg1") : expansionIcons.get(code));

        // "C", any unlisted value and lowercase letters all get the same dark color with a white
        // border. "U", "R" and "M" each get their own color with a black border. For example, "r"
        // reaches the default case and looks like "C".
        switch (rarity) {
            case "C":
                icon.setRarityColor(Color.parseColor("#1A1718"));
                icon.setBorderColor(Color.WHITE);
                break;
            case "U":
                icon.setRarityColor(Color.parseColor("#707883"));
                icon.setBorderColor(Color.BLACK);
                break;
            case "R":
                icon.setRarityColor(Color.parseColor("#A58E4A"));
                icon.setBorderColor(Color.BLACK);
                break;
            case "M":
                icon.setRarityColor(Color.parseColor("#BF4427"));
                icon.setBorderColor(Color.BLACK);
                break;
            default:
                icon.setRarityColor(Color.parseColor("#1A1718"));
                icon.setBorderColor(Color.WHITE);
                break;
        }
        return icon;
    }


    /**
     * Replaces each {token} that has an entry, either as written or after
     * StringHelper.getPascalCaseName, with a space plus the glyph in the symbol font, its color
     * and a fixed size. Tokens with no entry stay as typed. Example: "Attach {Fi}" becomes "Attach
     * " plus the inserted space and the glyph, so two spaces precede the symbol.
     */
    public CharSequence getTextWithIconsPokemon(Context context, String text, boolean retro) {
        try {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.pokemon_tcg_symbols);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Non-greedy, so "{Fi}{Wa}" yields two matches instead of one that spans both.
            Pattern p = Pattern.compile("\\{(.*?)\\}");
            Matcher m = p.matcher(text);

            while (m.find()) {
                String replace = m.group(1);
                // The converted form is tried only after the raw token misses. If both miss,
                // continue keeps the current matcher, which searches on past this token.
                if (!pokemonIcons.containsKey(replace)) {
                    replace = StringHelper.getPascalCaseName(replace);
                    if (!pokemonIcons.containsKey(replace))
                        continue;
                }
                final Spannable spannable = new SpannableString(pokemonIcons.get(replace).getText());
                SpannableStringBuilder space = new SpannableStringBuilder(" ");
                SpannableStringBuilder spaceDoubleDigit = new SpannableStringBuilder("  ");
                // All three spans cover only index 0, because each entry's text is one character.
                spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(pokemonIcons.get(replace).getFirstColor())), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Passing true makes the size 20 density-independent pixels rather than raw
                // pixels.
                spannable.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // m.start and m.end are offsets into the string the matcher was built on. That
                // string equals the builder's content here, because the matcher is rebuilt after
                // every replacement.
                builder.replace(m.start(), m.end(), space.append(spannable));

                // Rebuilding restarts the scan at the start of the updated text. Tokens skipped
                // earlier are found and skipped again on each pass.
                m = p.matcher(builder.toString());
            }

            return builder;
        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            return "";
        }
    }

    /**
     * Unlike the other variant, every token must have an entry. A missing key makes get return
     * null, the NullPointerException is caught below, and the whole result becomes an empty
     * string. Example: in "Pay {2}{Q}", the first token takes the three-character branch and the
     * second the five-character branch.
     */
    public CharSequence getTextWithIcons(Context context, String text) {
        try {

            Typeface typeface = ResourcesCompat.getFont(context, R.font.mana);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Pattern p = Pattern.compile("\\{(.*?)\\}");
            Matcher m = p.matcher(text);

            while (m.find()) {
                String replace = m.group(1);
                final Spannable spannable = new SpannableString(manaIcons.get(replace).getText());
                // Only the "E" and "e" entries are one character long. They get two leading spaces
                // and black, and the typeface covers just that character.
                if (spannable.length() == 1) {
                    SpannableStringBuilder spaceDoubleDigit = new SpannableStringBuilder("  ");
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.replace(m.start(), m.end(), spaceDoubleDigit.append(spannable));

                } else if (spannable.length() == 5) {
                    // Positions 1 and 3 carry the entry's two colors, and positions 0, 2 and 4 are
                    // black. The typeface covers all five characters.
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(manaIcons.get(replace).getFirstColor())), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(manaIcons.get(replace).getSecondColor())), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.replace(m.start(), m.end(), spannable);
                } else {
                    // The remaining entries are three characters long: the middle one takes the
                    // first color and the outer two are black. A text of length 2 or 4 would throw
                    // IndexOutOfBoundsException here and empty the whole result.
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(manaIcons.get(replace).getFirstColor())), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.replace(m.start(), m.end(), spannable);
                }
                // Replacements change the text length, so match again on the updated text
                m = p.matcher(builder.toString());
            }
            return builder;

        } catch (NullPointerException npe) {
            // Same outcome as the NullPointerException case above: the caller receives an empty
            // string.
            return "";
        } catch (IndexOutOfBoundsException ex) {
            return "";
        }
    }

    /**
     * Returns only the icons. Text outside braces is dropped and no typeface span is added, so the
     * caller must display the result in the glyph font. Example: "{1}{U}" yields two
     * three-character spans joined into six characters. An empty or token-free string gives an
     * empty array, and TextUtils.concat then returns an empty result. A token without an entry, or
     * a null rawCost, throws NullPointerException, which is caught below.
     */
    public CharSequence getManaIcons(String rawCost) {
        try {
            Pattern p = Pattern.compile("\\{(.*?)\\}");
            Matcher m = p.matcher(rawCost);
            List<Spannable> list = new ArrayList<>();

            while (m.find()) {
                String replace = m.group(1);
                // Each token gets its own SpannableString, so its spans travel with it into the
                // concatenation.
                final Spannable spannable = new SpannableString(manaIcons.get(replace).getText());

                if (spannable.length() == 5) {
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(manaIcons.get(replace).getFirstColor())), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(manaIcons.get(replace).getSecondColor())), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (spannable.length() == 1) {
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(manaIcons.get(replace).getFirstColor())), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The check runs on the whole rawCost, so one disabled token grays the last
                    // character of every three-character token in the cost, not only its own.
                    spannable.setSpan(new ForegroundColorSpan(rawCost.contains("disabled") ? Color.GRAY : Color.BLACK), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                list.add(spannable);
            }

            // Copies into an array for the varargs call to concat, keeping the tokens' order.
            CharSequence[] manaCost = new CharSequence[list.size()];
            for (int i = 0; i < list.size(); i++) {
                manaCost[i] = list.get(i);
            }
            // TextUtils.concat keeps the spans of parts that are Spanned, so the colors set above
            // survive.
            return TextUtils.concat(manaCost);

        } catch (NullPointerException npe) {
            // Only NullPointerException is caught here; an IndexOutOfBoundsException from an entry
            // of unexpected length propagates to the caller.
            return "";
        }

    }


}
