package telralin.com.qboychat.model;

import java.util.ArrayList;

public class PlanGroup {
    private ArrayList<String> features;
    private ArrayList<String> plans;
    private String title;

    public ArrayList<String> getFeatures() {
        return features;
    }

    public ArrayList<String> getPlans() {
        return plans;
    }

    public String getTitle() {
        return title;
    }
}
