/*
 * Groups a title, a list of feature strings and a list of PaymentPlan entries. Both lists are
 * stored by reference, so later changes to a list passed to a setter show through the matching
 * getter.
 */
package telralin.com.qboychat.model;

import java.util.ArrayList;

public class PlanGroup {
    private ArrayList<String> features;
    private ArrayList<PaymentPlan> plans;
    private String title;

    public ArrayList<String> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<String> features) {
        this.features = features;
    }

    public ArrayList<PaymentPlan> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<PaymentPlan> plans) {
        this.plans = plans;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
