package telralin.com.qboychat.dialogs;

class PathParts {
    private String text;
    private char innerSeparator;
    private char outerSeparator;

    public PathParts(String text,char innerSeparator,char outerSeparator ){

        this.text=text;
        this.innerSeparator=innerSeparator;
        this.outerSeparator=outerSeparator;
    }
    public String getTail(){
        int outerRightP = text.lastIndexOf(outerSeparator);
        String nextdomain = text.substring(outerRightP + 1);
        return nextdomain;
    }
    /**
     * Needs the last inner separator before the last outer one; otherwise substring throws.
     */
    public String getMiddle(){
        int outerrightP = text.lastIndexOf(outerSeparator);
        int innerRightP = text.lastIndexOf(innerSeparator);
        String nextdomain = text.substring(innerRightP + 1, outerrightP);
        return nextdomain;
    }
    /**
     * If the inner separator is absent, lastIndexOf gives -1 and substring(0, -1) throws.
     */
    public String getHead(){
        int inerrigthP = text.lastIndexOf(innerSeparator);

        String nextdomain = text.substring(0, inerrigthP);
        return nextdomain;
    }

}
