// Stand-in for the Stripe Android SDK, a payment service; it refuses unless a test switches it on. See README.
package com.stripe.android.model;

/**
 * The card a payment method is to be made from.
 */
public final class PaymentMethodCreateParams {

    private final Card card;

    private PaymentMethodCreateParams(Card card) {
        this.card = card;
    }

    /**
     * This stub builds params from a card only, with no billing details or metadata, while the
     * Stripe SDK's params can also carry those and cover other payment method types.
     */
    public static PaymentMethodCreateParams create(Card card) {
        if (card == null) {
            throw new NullPointerException("card must not be null");
        }
        return new PaymentMethodCreateParams(card);
    }

    public Card getCard() {
        return card;
    }

    public static final class Card {
        private final String number;
        private final Integer expiryMonth;
        private final Integer expiryYear;
        private final String cvc;

        private Card(Builder builder) {
            this.number = builder.number;
            this.expiryMonth = builder.expiryMonth;
            this.expiryYear = builder.expiryYear;
            this.cvc = builder.cvc;
        }

        public String getNumber() {
            return number;
        }

        public Integer getExpiryMonth() {
            return expiryMonth;
        }

        public Integer getExpiryYear() {
            return expiryYear;
        }

        public String getCvc() {
            return cvc;
        }

        public static final class Builder {
            private String number;
            private Integer expiryMonth;
            private Integer expiryYear;
            private String cvc;

            public Builder setNumber(String number) {
                this.number = number;
                return this;
            }

            public Builder setExpiryMonth(Integer expiryMonth) {
                this.expiryMonth = expiryMonth;
                return this;
            }

            public Builder setExpiryYear(Integer expiryYear) {
                this.expiryYear = expiryYear;
                return this;
            }

            public Builder setCvc(String cvc) {
                this.cvc = cvc;
                return this;
            }

            public Card build() {
                return new Card(this);
            }
        }
    }
}
