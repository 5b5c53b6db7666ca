// Stand-in for the card-reader SDK (a device and a payment service that can't be had here):
// the checkout request.
package com.fenvevo.merchant.reader.api;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SumUpPayment {
    public enum Currency { GBP }

    private final BigDecimal total;
    private final Currency currency;
    private final String title;
    private final Map<String, String> additionalInfo;

    private SumUpPayment(Builder builder) {
        total = builder.total;
        currency = builder.currency;
        title = builder.title;
        additionalInfo = builder.additionalInfo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private BigDecimal total;
        private Currency currency;
        private String title;
        private final Map<String, String> additionalInfo = new LinkedHashMap<>();

        public Builder total(BigDecimal total) {
            this.total = total;
            return this;
        }

        public Builder currency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder addAdditionalInfo(String key, String value) {
            additionalInfo.put(key, value);
            return this;
        }

        public SumUpPayment build() {
            return new SumUpPayment(this);
        }
    }
}
