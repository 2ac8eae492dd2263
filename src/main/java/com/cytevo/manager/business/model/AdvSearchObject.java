/*
 * Holds the criteria of an advanced card search and turns them into short display labels. Setters
 * fill the fields one at a time; getChips then reads them in a fixed order and builds a fresh list
 * of label strings. getChipsColor and getChipsCommanderColor join color codes into one text each.
 * The plain getters and setters pass the stored list and map references through without copying,
 * so the caller and this object share them.
 */
package com.cytevo.manager.business.model;

import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.api.model.RarityModel;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvSearchObject {
    /**
     * Multi-valued filters that stay null until set; of these, only color is read by a chip
     * builder (getChipsColor), and a null list there is treated like an empty one.
     */
    private List<String> color, attribute, icon, cardType;
    private List<String> commanderColor;
    private List<RarityModel> rarity;
    private List<String> chips;
    /**
     * These maps pair a Long id with display text; getChips adds only the values, so two ids with
     * the same text produce two identical chips.
     */
    private HashMap<Long, String> setsList;
    private HashMap<Long, String> superTypeModelList;
    private HashMap<Long, String> typeModelList;
    private HashMap<Long, String> subTypeModelList;
    /**
     * Both the key and the value of each legality entry end up in the chip text, joined by ": ".
     */
    private HashMap<String, String> legalityModelList;
    /**
     * Text criteria; power, toughness, loyalty and cmc are each read together with their matching
     * *Number field when chips are built.
     */
    private String containingName, containingText, atkNumber, defNumber, pendulum, pendulumNumber, level, levelNumber;
    private String artist, power, toughness, loyalty, cmc, powerNumber, toughnessNumber, loyaltyNumber, cmcNumber, atk, def;
    /**
     * Starts at "OR" and changes only through setColorMatch.
     */
    private String colorMatch = "OR";

    /**
     * Chips come out in this order: rarities, artist, name, text, power, loyalty, toughness, CMC,
     * legalities, types, supertypes, subtypes, sets. Within each map group, the order follows
     * HashMap iteration rather than insertion order.
     */
    public List<String> getChips() {
        // Each call replaces the field with a new list, so a list returned earlier is not changed
        // by later calls.
        chips = new ArrayList<>();

        // CollectionUtils.isEmpty is true for both null and empty lists, so a missing rarity list
        // adds no chips.
        if (!CollectionUtils.isEmpty(rarity)) {
            for (RarityModel rarityModel : rarity) {
                // Only the rarity name is used, passed through StringHelper.getPascalCaseName.
                chips.add(StringHelper.getPascalCaseName(rarityModel.getName()));
            }
        }

        // Each text criterion becomes a chip only when StringHelper.isNullOrEmpty reports it as
        // set.
        if (!StringHelper.isNullOrEmpty(artist))
            chips.add("Artist:" + artist);

        if (!StringHelper.isNullOrEmpty(containingName))
            chips.add("Name:" + containingName);

        if (!StringHelper.isNullOrEmpty(containingText))
            chips.add("Text:" + containingText);

        // The operator and number are concatenated with no separator; power "=" with powerNumber
        // "2" gives "Power=2". A null powerNumber is appended as the text "null".
        if (!StringHelper.isNullOrEmpty(power))
            chips.add("Power" + power + powerNumber);

        if (!StringHelper.isNullOrEmpty(loyalty))
            chips.add("Loyalty" + loyalty + loyaltyNumber);

        if (!StringHelper.isNullOrEmpty(toughness))
            chips.add("Toughness" + toughness + toughnessNumber);

        // Chips are gated on cmc alone, not on cmcNumber.
        if (!StringHelper.isNullOrEmpty(cmc))
            chips.add("CMC" + cmc + cmcNumber);

        // With key "modern" and value "Legal", the chip reads "modern: Legal".
        if (legalityModelList != null && !legalityModelList.isEmpty()) {
            for (Map.Entry<String, String> entry : legalityModelList.entrySet()) {
                chips.add(entry.getKey() + ": " + entry.getValue());
            }
        }

        if (typeModelList != null && !typeModelList.isEmpty()) {
            for (Map.Entry<Long, String> entry : typeModelList.entrySet()) {
                chips.add(entry.getValue());
            }
        }

        if (superTypeModelList != null && !superTypeModelList.isEmpty()) {
            for (Map.Entry<Long, String> entry : superTypeModelList.entrySet()) {
                chips.add(entry.getValue());
            }
        }

        if (subTypeModelList != null && !subTypeModelList.isEmpty()) {
            for (Map.Entry<Long, String> entry : subTypeModelList.entrySet()) {
                chips.add(entry.getValue());
            }
        }

        if (setsList != null && !setsList.isEmpty()) {
            for (Map.Entry<Long, String> entry : setsList.entrySet()) {
                chips.add(entry.getValue());
            }
        }

        return chips;
    }

    /**
     * Color codes are joined with no separator: ["W", "U"] gives "WU". A null or empty list gives
     * an empty builder.
     */
    public StringBuilder getChipsColor() {
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(color)) {
            for (String c : color) {
                builder.append(c);
            }
        }
        // The builder itself is returned, so the caller may keep appending to it.
        return builder;
    }

    /**
     * Works like getChipsColor, but over commanderColor.
     */
    public StringBuilder getChipsCommanderColor() {
        StringBuilder builder = new StringBuilder();

        if (!CollectionUtils.isEmpty(commanderColor)) {
            for (String c : commanderColor) {
                builder.append(c);
            }
        }
        return builder;
    }

    public String getColorMatch() {
        return colorMatch;
    }

    public void setColorMatch(String colorMatch) {
        this.colorMatch = colorMatch;
    }

    public HashMap<Long, String> getSetsList() {
        return setsList;
    }

    public void setSetsList(HashMap<Long, String> setsList) {
        this.setsList = setsList;
    }

    public HashMap<Long, String> getSubTypeModelList() {
        return subTypeModelList;
    }

    public void setSubTypeModelList(HashMap<Long, String> subTypeModelList) {
        this.subTypeModelList = subTypeModelList;
    }

    public HashMap<Long, String> getTypeModelList() {
        return typeModelList;
    }

    public void setTypeModelList(HashMap<Long, String> typeModelList) {
        this.typeModelList = typeModelList;
    }

    public HashMap<Long, String> getSuperTypeModelList() {
        return superTypeModelList;
    }

    public void setSuperTypeModelList(HashMap<Long, String> superTypeModelList) {
        this.superTypeModelList = superTypeModelList;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getContainingName() {
        return containingName;
    }

    public void setContainingName(String containingName) {
        this.containingName = containingName;
    }

    public String getContainingText() {
        return containingText;
    }

    public void setContainingText(String containingText) {
        this.containingText = containingText;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public List<String> getCommanderColor() {
        return commanderColor;
    }

    public void setCommanderColor(List<String> commanderColor) {
        this.commanderColor = commanderColor;
    }

    public HashMap<String, String> getLegalityModelList() {
        return legalityModelList;
    }

    public void setLegalityModelList(HashMap<String, String> legalityModelList) {
        this.legalityModelList = legalityModelList;
    }

    public String getPowerNumber() {
        return powerNumber;
    }

    public void setPowerNumber(String powerNumber) {
        this.powerNumber = powerNumber;
    }

    public String getToughnessNumber() {
        return toughnessNumber;
    }

    public void setToughnessNumber(String toughnessNumber) {
        this.toughnessNumber = toughnessNumber;
    }

    public String getLoyaltyNumber() {
        return loyaltyNumber;
    }

    public void setLoyaltyNumber(String loyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getToughness() {
        return toughness;
    }

    public void setToughness(String toughness) {
        this.toughness = toughness;
    }

    public String getLoyalty() {
        return loyalty;
    }

    public void setLoyalty(String loyalty) {
        this.loyalty = loyalty;
    }

    public String getCmcNumber() {
        return cmcNumber;
    }

    public void setCmcNumber(String cmcNumber) {
        this.cmcNumber = cmcNumber;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public List<RarityModel> getRarity() {
        return rarity;
    }

    public void setRarity(List<RarityModel> rarity) {
        this.rarity = rarity;
    }

    public String getPendulum() {
        return pendulum;
    }

    public String getPendulumNumber() {
        return pendulumNumber;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelNumber() {
        return levelNumber;
    }

    public String getAtk() {
        return atk;
    }

    public String getAtkNumber() {
        return atkNumber;
    }

    public String getDef() {
        return def;
    }

    public String getDefNumber() {
        return defNumber;
    }

    public List<String> getAttribute() {
        return attribute;
    }

    public List<String> getIcon() {
        return icon;
    }

    public List<String> getCardType() {
        return cardType;
    }
}
