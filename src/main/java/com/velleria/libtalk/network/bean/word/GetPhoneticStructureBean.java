/*
 * A read-only four-level tree: walking typeone, then each typetwo, then each typethree reaches the
 * Symbol lists, and every level but the last has a name. A list at any level is null when the
 * reply omits it, so a walk must check each one before iterating.
 */
package com.velleria.libtalk.network.bean.word;

import java.util.List;

/**
 * The phonetic-symbol tree of getPhoneticStructure: typeone (元音, 辅音) holds typetwo, which holds
 * typethree, which holds the symbols. Same keys as WordDataManager's bundled tree.
 */
public class GetPhoneticStructureBean {
    private List<TypeOne> typeone;

    public List<TypeOne> getTypeone() {
        return typeone;
    }

    public static class TypeOne {
        private String name;
        private List<TypeTwo> typetwo;

        public String getName() {
            return name;
        }

        public List<TypeTwo> getTypetwo() {
            return typetwo;
        }
    }

    public static class TypeTwo {
        private String name;
        private List<TypeThree> typethree;

        public String getName() {
            return name;
        }

        public List<TypeThree> getTypethree() {
            return typethree;
        }
    }

    public static class TypeThree {
        private String name;
        private List<Symbol> symbols;

        public String getName() {
            return name;
        }

        public List<Symbol> getSymbols() {
            return symbols;
        }
    }

    public static class Symbol {
        /**
         * Each symbol has an int id, 0 when absent, and its symbol text.
         */
        private int id;
        private String symbol;

        public int getId() {
            return id;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
