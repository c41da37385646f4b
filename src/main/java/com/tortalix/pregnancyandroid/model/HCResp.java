/*
 * Groups one response into a basic header, two action-and-wiki sections for the pre-pregnancy and
 * pregnancy stages, and two child lists; each part is null until set. Getters return the stored
 * objects without copying them.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;
import java.util.List;

/**
 * children and vaccine share the element type MCChildren, so code that reads a list must know
 * which getter it came from to tell the two apart.
 */
public class HCResp implements Serializable {

    private MCHead basic;
    public MCHead getBasic() {
        return basic;
    }
    public void setBasic(MCHead basic) {
        this.basic = basic;
    }

    /**
     * prepregnancy and pregnancy share the AcWi type, so one handler can process either stage.
     */
    private AcWi prepregnancy;

    public AcWi getPrepregnancy() {
        return prepregnancy;
    }

    public void setPrepregnancy(AcWi prepregnancy) {
        this.prepregnancy = prepregnancy;
    }

    private AcWi pregnancy;

    public AcWi getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(AcWi pregnancy) {
        this.pregnancy = pregnancy;
    }

    private List<MCChildren> children;

    public List<MCChildren> getChildren() {
        return children;
    }

    public void setChildren(List<MCChildren> children) {
        this.children = children;
    }

    /**
     * Uses the same element type as children, MCChildren, even though it is kept as a separate
     * list.
     */
    private List<MCChildren> vaccine;

    public List<MCChildren> getVaccine() {
        return vaccine;
    }

    public void setVaccine(List<MCChildren> vaccine) {
        this.vaccine = vaccine;
    }


    /** 行动与百科列表 */
    public class AcWi implements Serializable {
        /**
         * Because AcWi is a non-static inner class, each instance keeps a hidden reference to the
         * HCResp that created it and must be made through one, as in outer.new AcWi(); serializing
         * an AcWi also writes that enclosing HCResp.
         */
        private List<MCAction> actions;
        public List<MCAction> getActions() {
            return actions;
        }
        public void setActions(List<MCAction> actions) {
            this.actions = actions;
        }

        private List<MCWiki> wikis;
        public List<MCWiki> getWikis() {
            return wikis;
        }
        public void setWikis(List<MCWiki> wikis) {
            this.wikis = wikis;
        }
    }
}
