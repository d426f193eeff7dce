/*
 * Holds one shared table that maps CommandType constants to template strings in a compact command
 * language, with placeholders the caller fills in before use. initCommandTemplates builds the
 * table, and commandTemplates stays null until that call, so every lookup has to come after it.
 * Each entry is a Java literal in which "\0" is the NUL character and "\\r" is a backslash
 * followed by r, so the command text receives those two characters, not a carriage return.
 * Arguments are positional: @0ARG, @1ARG and so on must line up, in order, with the values
 * supplied for that command type.
 */
package unnamed;

import java.util.HashMap;

/**
 * Final, and every member is static, so the class only holds the shared table and its initializer.
 */
public final class SecurityCommandTemplates
{
  /**
   * Raw HashMap with CommandType keys and String values, so get returns Object and the caller must
   * cast it. It holds null until initCommandTemplates runs, and get returns null for a command
   * type with no entry. The field is public and non-final, so any code can replace or change it,
   * and HashMap itself does no locking.
   */
  public static HashMap commandTemplates = null;

/*
 * the following placeholders can be used to define a command template:
 * - '@0ARG' for the first argument , @1ARG for the second argument and so on
 * and .. '@SID' and '@CID'
 */
static public void initCommandTemplates()
{
    // Each call assigns a new empty map before filling it. A reader that takes the field during
    // the puts can see a partly filled table, and a reference to the previous map keeps the
    // previous contents.
    commandTemplates = new HashMap();
    // @0ARG sits inside escaped double quotes, so the supplied value lands in the command text as
    // a quoted literal. The same opening "A1At=d,\"@0ARG\";" starts every arm template from here
    // down to ARM_AWAY_INSTANT.
    commandTemplates.put(CommandType.DISARM, "A1At=d,\"@0ARG\";?d>0{=b:1Pt,\"D\"}\0");
    // Takes two arguments: the quoted @0ARG and a bare @1ARG that is the test of a ?…{…}{…} form,
    // whose two branches differ only in the literal "NS" or "ST". ARM_STAY_INSTANT below has the
    // same shape with "NI" and "SI".
    commandTemplates.put(CommandType.ARM_STAY, "A1At=d,\"@0ARG\";?d>0{=D:1Pt,0?@1ARG{=b:1Pt,\"NS\"}{=b:1Pt,\"ST\"}}\0");
    // The bare @1ARG chooses between assigning 1 or 0 to D:1Pt, and "AW" is written after either
    // branch. ARM_AWAY_INSTANT differs only in writing "AI".
    commandTemplates.put(CommandType.ARM_AWAY, "A1At=d,\"@0ARG\";?d>0{?@1ARG{=D:1Pt,1}{=D:1Pt,0}=b:1Pt,\"AW\"}\0");
    commandTemplates.put(CommandType.ARM_STAY_INSTANT, "A1At=d,\"@0ARG\";?d>0{=D:1Pt,0?@1ARG{=b:1Pt,\"NI\"}{=b:1Pt,\"SI\"}}\0");
    commandTemplates.put(CommandType.ARM_AWAY_INSTANT, "A1At=d,\"@0ARG\";?d>0{?@1ARG{=D:1Pt,1}{=D:1Pt,0}=b:1Pt,\"AI\"}\0");
    // Takes no positional arguments; only the @SID and @CID placeholders need values.
    commandTemplates.put(CommandType.PRE_ARM_DISARM, "A1Pt#@SID#@CID#d#h#k#l#n#e#f#g#m#m#b#w#a:1Pn#c:1Pn#u:1Pn;Zn='0,0=I,0[I>-1{?W{?q{='0,1}}+I}#'0\0");
    // Unlike the arm templates above, RESTART and the QUICK_ templates that follow have no quoted
    // @0ARG opening. Where they use @0ARG at all, it appears bare, as a condition.
    commandTemplates.put(CommandType.RESTART, "A1Pt=B\0");
    commandTemplates.put(CommandType.QUICK_EXIT, "A1Pt=b,\"ST\"\0");
    // Mirrors ARM_AWAY, but the 1-or-0 choice is driven by @0ARG rather than @1ARG, and the D
    // assignment has no :1Pt suffix. QUICK_ARM_AWAY_INSTANT differs only in "AI".
    commandTemplates.put(CommandType.QUICK_ARM_AWAY, "A1Pt?@0ARG{=D,1}{=D,0}=b,\"AW\"\0");
    commandTemplates.put(CommandType.QUICK_ARM_STAY, "A1Pt=D,0?@0ARG{=b,\"NS\"}{=b,\"ST\"}\0");
    commandTemplates.put(CommandType.QUICK_ARM_AWAY_INSTANT, "A1Pt?@0ARG{=D,1}{=D,0}=b,\"AI\"\0");
    commandTemplates.put(CommandType.QUICK_ARM_STAY_INSTANT, "A1Pt=D,0?@0ARG{=b,\"NI\"}{=b,\"SI\"}\0");
    // These two restore the quoted @0ARG opening in front of RESTART-like and QUICK_EXIT-like
    // bodies. Note that this first one tests ?d with no >0 comparison.
    commandTemplates.put(CommandType.RESTART_QUICKARM_DISABLE, "A1At=d,\"@0ARG\";?d{=B:Pt}\0");
    commandTemplates.put(CommandType.QUICK_EXIT_QUICKARM_DISABLE, "A1At=d,\"@0ARG\";?d>0{=b:1Pt,\"ST\"}\0");
    // Inserts @0ARG and @1ARG bare, in that order, before the fixed "AC" literal. QUICK_ARM_CUSTOM
    // writes "AC" first and then takes a single bare argument.
    commandTemplates.put(CommandType.ARM_CUSTOM, "A1Pt=R,@0ARG=D,@1ARG=b,\"AC\"\0");
    commandTemplates.put(CommandType.QUICK_ARM_CUSTOM, "A1At=b:1Pt,\"AC\"=R:1Pt,@0ARG\0");

    commandTemplates.put(CommandType.GET_ACTIVE_BYPASSABLE_ZONE_LIST, "A1Zn#@SID#@CID#@2ARG=I,@0ARG[I<@1ARG&I>-1{?w%\"+\"&w%\"*\"{#(+,I,\"~\",N,\"~\",P,\"~\",e,\"~\",A,\"~\",h,\"~\",S.)}+I}\0");
    // Needs no positional arguments; the result is fixed apart from the session placeholders.
    commandTemplates.put(CommandType.GET_ENTRY_DELAY, "A1Pt#@SID#@CID#R\0");
    commandTemplates.put(CommandType.BYPASS_AND_ARM_CUSTOM_ZONE, "A1Zn=N,@0ARG=s,@1ARG=A,@2ARG\0");
    // The only query in this group without #@SID#@CID. It has no arguments either, so it is used
    // exactly as written. Each \\\" puts a backslash and a quote into the text, escaping a quote
    // inside the command language's own string.
    commandTemplates.put(CommandType.GET_PARTITION_STATUS, "A1Pt#,(+,\"0P=s,\\\"\",b,\"\\\"\".)\0");
    commandTemplates.put(CommandType.GET_WEBCONTENT_STATUS, "A1Pt#@SID#@CID#W#1;1Sa#V\0");
    // Quoted @0ARG; the two branches emit #1 or #0, so the reply is one of those two values.
    commandTemplates.put(CommandType.CHECK_VALID_USER, "A1At#@SID#@CID=d,\"@0ARG\";?d>0{#1}{#0}\0");

    // Quoted @0ARG and bare @1ARG, in two segments separated by ";". BYPASS_ALL_FAULTED keeps the
    // first segment and needs no second argument.
    commandTemplates.put(CommandType.BYPASS, "A1At=b,\"@0ARG\";Zn=N,@1ARG=s,1\0");
    commandTemplates.put(CommandType.BYPASS_ALL_FAULTED, "A1At=b,\"@0ARG\";Pt=v\0");
    // Uses @0ARG and @1ARG as the start and I< bound, like the paged lists, but emits no @2ARG
    // field first.
    commandTemplates.put(CommandType.GET_ACTIVE_ZONE_LIST, "A1Zn#@SID#@CID=I,@0ARG[I<@1ARG&I>-1{?w%\"+\"{#\"\\r\"#(+,I,\"~\",N,\"~\",e,\"~\",(?w%\"*\"{.\"1\"}{.\"0\"}),\"~\",(=n,0=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd).)}+I}\0");
    commandTemplates.put(CommandType.GET_ACTIVE_ZONE_NUMBERS, "A1Pt#@SID#@CID#c;1Zn=I,0[I>-1{?w%\"+\"{#I}+I}\0");
    // @0ARG is assigned to N, and @1ARG through @3ARG are echoed unchanged into the output, so
    // four arguments are needed in that order.
    commandTemplates.put(CommandType.GET_ZONE_DESCRIPTION, "A1Zn#@SID#@CID=N,@0ARG#@1ARG#@2ARG#@3ARG#N#v#e=n,0#P+n#P+n#P#(+,(=n,0=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd).)\0");
    commandTemplates.put(CommandType.GET_ZONE_NUMBER_LIST_FOR_GLOBAL, "A1Zn#@SID#@CID=I,0[I>-1{?w%\"+\"{#I}+I}\0");
    commandTemplates.put(CommandType.GET_ZONE_DESCRIPTION_LIST_FOR_GLOBAL, "A1Zn#@SID#@CID#@2ARG=I,@0ARG[I<@1ARG&I>-1{?w%\"+\"{#\"\\r\"#(+,N,\"~\",(=n,0=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd),\"~\",(=n,0.P),\"~\",(+n.P),\"~\",(+n.P).)}+I}\0");
    // Same three-argument paging, with @2ARG emitted after the c field instead of at the front.
    commandTemplates.put(CommandType.GET_ZONE_STATUS_LIST, "A1Pt#@SID#@CID#c#@2ARG;1Zn=I,@0ARG[I<@1ARG&I>-1{?w%\"+\"&q=0!|w%\"t\"{#(+,N,\"~\",(?w%\"*\"{.\"1\"}{.\"0\"}),\"~\",e,\"~\",h,\"~\",S,\"~\",I.)}+I}\0");
    commandTemplates.put(CommandType.GET_BYPASS_STAUS_FOR_UPDATED_ZONE, "A1Zn#@SID#@CID=N,@0ARG#N?I>-1{?w%\"*\"{#1}{#0}}\0");
    // No positional arguments.
    commandTemplates.put(CommandType.GET_PANEL_TIME, "A0TM#@SID#@CID=L,U#L#M\0");
    // The quoted literal assigned to f here is repeated character for character in
    // GET_ZONE_LIST_FOR_STATUS_ICON and GET_SYSTEM_EVENTS; editing one copy does not change the
    // others.
    commandTemplates.put(CommandType.GET_ZONE_NUMBERS_FOR_STATUS_ICON, "A1Zn#@SID#@CID=f,\"0 1@ ` !\"=I,0[I>-1{?f{#I}+I}\0");
    commandTemplates.put(CommandType.GET_ZONE_LIST_FOR_STATUS_ICON, "A1Zn#@SID#@CID#@0ARG=f,\"0 1@ ` !\"=I,@1ARG[I<@2ARG&I>-1{?f{#\"\\r\"#(+,N,\"~\",e,\"~\",(?w%\"*\"{.\"1\"}{.\"0\"}),\"~\",(=n,0=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd),\"~\",(+n=c:0Zd,P.c:0Zd),\"~\",P.)}+I}\0");

    commandTemplates.put(CommandType.GET_SYSTEM_EVENTS, "A1Zn#@SID#@CID#s:1Pn=f,\"0 1@ ` !\"=I,105?I>-1{?f{#1}{#0}?e%\"s\"!{#1#e}{#0#e}}=I,193?I>-1{?f{#1#e}{#0#e}}=I,192?I>-1{?f{#1#e}{#0#e}}\0");
    // Writes its bounds as I>-1&I<@1ARG, the reverse order of the zone lists, with @0ARG as the
    // start. The ?d=…{…} chain picks one of several backslash-prefixed tokens for each row.
    commandTemplates.put(CommandType.GET_RULES_LIST, "A1Od#@SID#@CID=I,@0ARG[I>-1&I<@1ARG{%'i+'i,\\Rl,\"~\",I,\"~\",y,\"~\",a,\"~\",(?d=0{.\\Nw}?d=1|d=3{.\\TO}?d=2{?b=5{.\\TO}?b=1{.\\Em}?b=6{.\\Sc}?b>0{.\\FM}}),\"~\",s#\"\\r\"#'i+I}\0");
    // One bare argument, assigned to I.
    commandTemplates.put(CommandType.DELETE_RULE, "A1Od=I,@0ARG=q=R,1\0");
    commandTemplates.put(CommandType.LOAD_EDIT_RULE, "A1Od#@SID#@CID=I,@0ARG#b#y#d#e#w#g#h#i#j#k#l#m#n#o#s#\"\\r\"#a#\"\\r\"=N:1Zs,s#n:1Zs\0");
    // Takes sixteen arguments, @0ARG through @15ARG, each assigned to its own field in the order
    // written. Only @15ARG is quoted, so it alone becomes a string literal.
    commandTemplates.put(CommandType.SAVE_RULE_DATA, "A1Od=I,@0ARG=b,@1ARG=d,@2ARG=e,@3ARG=w,@4ARG=g,@5ARG=h,@6ARG=i,@7ARG=j,@8ARG=k,@9ARG=l,@10ARG=m,@11ARG=n,@12ARG=o,@13ARG=s,@14ARG=a,\"@15ARG\"=R,1\0");
    // @0ARG appears only in ?@0ARG=1, so the supplied value is compared with 1 inside the template
    // rather than stored.
    commandTemplates.put(CommandType.GET_RULE_TYPE_LIST, "A1Cn#@SID#@CID%r:1Dt=b,2%I?g=\"\"|c=0{|r:1Dt,2}=b,3%I?g=\"\"|c=0{|r:1Dt,4};1Dt?@0ARG=1{?z:1Pn=0{|r,8}}?s:2Lp=(){|r,1}=I,0[I>-1{#(+,v,\"~\",n.)+I}\0");
    // The three GET_RULE_ACTION_ templates are identical except for the value m is compared with:
    // 1, 0 and 2. None of them takes arguments.
    commandTemplates.put(CommandType.GET_RULE_ACTION_TRIGGER, "A1Da#@SID#@CID=I,0[I>-1{?m=1{#(+,v,\"~\",n.)}+I}\0");
    commandTemplates.put(CommandType.GET_RULE_ACTION_COMMUNICATION, "A1Da#@SID#@CID=I,0[I>-1{?m=0{#(+,v,\"~\",n.)}+I}\0");
    commandTemplates.put(CommandType.GET_RULE_ACTION_SCENES, "A1Da#@SID#@CID=I,0[I>-1{?m=2{#(+,v,\"~\",n.)}+I}\0");
    // The six templates from here on set t and c to 1,0 / 0,1 / 0,0, first under the Dr prefix and
    // then under Do. None takes positional arguments.
    commandTemplates.put(CommandType.GET_RULE_ZONE_TYPE_TRIGGER, "A0Dr#@SID#@CID=t,1=c,0=I,0[I>-1{#(+,v,\"~\",n.)+I}\0");
    commandTemplates.put(CommandType.GET_RULE_ZONE_TYPE_COMMUNICATION, "A0Dr#@SID#@CID=t,0=c,1=I,0[I>-1{#(+,v,\"~\",n.)+I}\0");
    commandTemplates.put(CommandType.GET_RULE_ZONE_TYPE_OTHERS, "A0Dr#@SID#@CID=t,0=c,0=I,0[I>-1{#(+,v,\"~\",n.)+I}\0");
    commandTemplates.put(CommandType.GET_RULE_SYS_OPERATION_TRIGGER, "A0Do#@SID#@CID=t,1=c,0=I,0[I>-1{#(+,v,\"~\",n.)+I}\0");
    commandTemplates.put(CommandType.GET_RULE_SYS_OPERATION_COMMUNICATION, "A0Do#@SID#@CID=t,0=c,1=I,0[I>-1{#(+,v,\"~\",n.)+I}\0");
    commandTemplates.put(CommandType.GET_RULE_SYS_OPERATION_OTHERS, "A0Do#@SID#@CID=t,0=c,0=I,0[I>-1{#(+,v,\"~\",n.)+I}\0");
    // Pages with @0ARG as the start and @1ARG as the bound, and puts \\Sc before the loop.
    commandTemplates.put(CommandType.GET_SCENES_LIST, "A1Zs#@SID#@CID=I,@0ARG#\\Sc[I>-1&I<@1ARG{?n|e!{#\"\\r\"#(+,N,\"~\",n.)}+I}\0");
    // Takes only @0ARG. The fixed constants it tests, 879 and 229 among them, also appear in
    // GET_GARAGE_LIST_FOR_SCENE and the security-action templates, so they must change together.
    commandTemplates.put(CommandType.LOAD_SCENE_DEVICES, "A1Zs#@SID#@CID=N,@0ARG#N='0,0='2,0=I:0Zw,0[I:0Zw>-1{?t:0Zw=\"UNkn\"!&t:0Zw=\"UERR\"!{?N:0Zw>252{='1,N:0Zw-'1,207=N:1Zn,'1=n:1Zn,2?w:1Zn%\"+\"&P:1Zn=879{+'2}}{+'0}}+I:0Zw}?z:1Pn=1{+'0,'2}{='0,'2}#'0#\"\\r\"#n=J,0[J>-1{?d>0{#\"\\r\"#(+,J,\"~\",d,\"~\",(=N:0Zw,d?I:0Zw>-1{='4,1}{='4,0}.'4),\"~\",(?d>252{=N:1Gd,d='i,n:1Gd}{=N:0Zw,d='i,n:0Zw}.'i),\"~\",(?d=229{=L,229='3,j}.'3).)}+J}\0");
    // One argument. DELETE_SCENE_DEVICE below takes two, assigned to N and J in that order.
    commandTemplates.put(CommandType.DELETE_SCENE, "A1Zs=N,@0ARG=e,1=n,\"\"=R,1\0");
    commandTemplates.put(CommandType.DELETE_SCENE_DEVICE, "A1Zs=N,@0ARG=J,@1ARG=d,0=R,1\0");
    commandTemplates.put(CommandType.RUN_SCENE, "A1Zs=N,@0ARG=r\0");
    // @1ARG is quoted but @0ARG is not, so the second value becomes a literal and the first goes
    // in bare. SAVE_DEVICE_DESCRIPTION, SAVE_GARAGE_DESCRIPTION and SAVE_CAMERA_NAME follow the
    // same pattern.
    commandTemplates.put(CommandType.SAVE_SCENE_DESCRIPTION, "A1Zs=N,@0ARG=n,\"@1ARG\"\0");
    // @0ARG is copied into '0 once and compared in two separate scans. Each scan resets '1 to 0
    // and emits it afterward, so the reply has two values.
    commandTemplates.put(CommandType.GET_SCENE_IS_MAPPED, "A1Od#@SID#@CID=I,0='0,@0ARG#'0='1,0[I>-1{?b=6&s='0{='1,1}+I}#'1;1Sc=I,0='1,0[I>-1{?c=4&z='0{='1,1}+I}#'1\0");
    // No arguments; the fallback branch emits -1.
    commandTemplates.put(CommandType.GET_NEXT_SCENE_TO_ADD, "A1Zs#@SID#@CID=I,0[I>-1{?e&n!{;}{+I}}?I>-1&I<S{#N#\\Sc}{#-1}\0");
    commandTemplates.put(CommandType.GET_NEXT_DEVICE_FOR_SCENE, "A1Zs#@SID#@CID=N,@0ARG=J,0[J>-1{?d=0|d=(){;}{+J}}#J\0");
    // Three bare arguments, assigned to N, J and d.
    commandTemplates.put(CommandType.SAVE_SCENE_DEVICE, "A1Zs=N,@0ARG=J,@1ARG=d,@2ARG\0");
    // Per-device scene saves from here share one shape: five arguments, @0ARG to @4ARG, with @3ARG
    // compared to -1 to choose how K is set. Only the quoted tag after f:0Zw differs ("BS" here).
    // SAVE_THERMO_ENERGY_SAVING_OPTION_FOR_SCENE, SAVE_GARAGE_STATE_FOR_SCENE and
    // SAVE_TS_SMART_AWAY_FOR_SCENE repeat the shape with "BA", "GD" and "SA".
    commandTemplates.put(CommandType.SAVE_BINARY_SWITCH_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"BS\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    // The siren variant drops the N:0Zw and f:0Zw assignments and writes -1 where the others write
    // '2, yet it still reads all five arguments.
    commandTemplates.put(CommandType.SAVE_SIREN_BINARY_SWITCH_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=i,'1=j,-1=k,@4ARG\0");
    commandTemplates.put(CommandType.SAVE_MULTILEVEL_SWITCH_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"MS\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.SAVE_MULTIMOTION_SWITCH_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"MO\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.SAVE_LOCK_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"DL\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.SAVE_TS_MODE_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"TM\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.SAVE_TS_FANMODE_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"FM\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.SAVE_TS_HEATPOINT_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"T1\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.SAVE_TS_COOLPOINT_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"T2\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    // No arguments.
    commandTemplates.put(CommandType.COMMIT_SCENE_DATA, "A1Zs=R,1\0");
    // Takes @0ARG and @1ARG. @1ARG is used several times: as a value, in comparisons and echoed
    // directly into the output.
    commandTemplates.put(CommandType.GET_SWITCH_DATA_FOR_SCENE, "A1Zs#@SID#@CID=N,@0ARG=L,@1ARG#@1ARG#(=N:0Zw,@1ARG.R:0Zw)#(=N:0Zw,@1ARG=f:0Zw,\"MS\"?J:0Zw>-1{#v:0Zw#f:0Zw}{.\"-1\"})?a:0Zw=0!{#1}{#0}#\"\\r\"#(=N:0Zw,@1ARG.n:0Zw)[K>-1{?i=@1ARG{#\"\\r\"#(+,K,\"~\",(=N:0Zw,i=J:0Zw,j.f:0Zw),\"~\",k.)}+K}");
    commandTemplates.put(CommandType.GET_LOCK_DATA_FOR_SCENE, "A1Zs#@SID#@CID=N,@0ARG=L,@1ARG#@1ARG#(=N:0Zw,@1ARG=f:0Zw,\"BL\"?J>-1{.v:0Zw}{.0})?a:0Zw=0!{#1}{#0}#\"\\r\"#(=N:0Zw,@1ARG.n:0Zw)[K>-1{?i=@1ARG{#\"\\r\"#(+,K,\"~\",(=N:0Zw,i=J:0Zw,j.f:0Zw),\"~\",k.)}+K}");
    // Reads several tagged fields in a row, each with "*" as the fallback when the J test fails.
    commandTemplates.put(CommandType.GET_THERMOSTAT_DATA_FOR_SCENE, "A1Zs#@SID#@CID=N,@0ARG=L,@1ARG#@1ARG#(=N:0Zw,@1ARG=f:0Zw,\"t1\".v:0Zw)#(=N:0Zw,@1ARG=f:0Zw,\"T1\".v:0Zw)#(=N:0Zw,@1ARG=f:0Zw,\"T2\".v:0Zw)#(=f:0Zw,\"TB\"?J:0Zw>-1{.v:0Zw}{.\"*\"})#(=f:0Zw,\"TC\"?J:0Zw>-1{.v:0Zw}{.\"*\"})#(=f:0Zw,\"FM\"?J:0Zw>-1{.v:0Zw}{.\"*\"})#(=f:0Zw,\"BL\"?J>-1{.v:0Zw}{.0})?a:0Zw=0!{#1}{#0}#\"\\r\"#(=f:0Zw,\"FM\"?J:0Zw>-1{.f:0Zw}{.\"*\"})#\"\\r\"#(=N:0Zw,@1ARG.n:0Zw)[K>-1{?i=@1ARG{#\"\\r\"#(+,K,\"~\",(=N:0Zw,i=J:0Zw,j.f:0Zw),\"~\",k.)}+K}");
    // This entry and GET_NEW_THERMOSTAT_DATA_SA_SCENE are identical strings, as are
    // GET_THERMOSTAT_LIST and GET_THERMOSTAT_SCENE_LIST further down. Each map entry is
    // independent, so an edit must be copied to the twin when both should change.
    commandTemplates.put(CommandType.GET_NEW_THERMOSTAT_DATA_FOR_SCENE, "A0Zw#@SID#@CID=N,@0ARG#\"\\r\"#(+,N,\"~\",o,\"~\",(=f,\"BL\"?J>-1{.v}{.0}),\"~\",(=f,\"TM\".v),\"~\",(=f,\"t1\".v),\"~\",(=f,\"T1\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"T2\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"FE\"?J>-1{.v}{.\"0\"}),\"~\",(=f,\"FM\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TM\"?J>-1{.f}{.\"*\"}),\"~\",(=f,\"FM\"?J>-1{.f}{.\"*\"}),\"~\",n,\"~\",(=f,\"TB\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TC\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"BA\"?J>-1{.v}).)\0");
    commandTemplates.put(CommandType.GET_NEW_THERMOSTAT_DATA_SA_SCENE, "A0Zw#@SID#@CID=N,@0ARG#\"\\r\"#(+,N,\"~\",o,\"~\",(=f,\"BL\"?J>-1{.v}{.0}),\"~\",(=f,\"TM\".v),\"~\",(=f,\"t1\".v),\"~\",(=f,\"T1\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"T2\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"FE\"?J>-1{.v}{.\"0\"}),\"~\",(=f,\"FM\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TM\"?J>-1{.f}{.\"*\"}),\"~\",(=f,\"FM\"?J>-1{.f}{.\"*\"}),\"~\",n,\"~\",(=f,\"TB\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TC\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"BA\"?J>-1{.v}).)\0");

    // Paged by @0ARG and @1ARG; only entries whose c is above zero produce a row.
    commandTemplates.put(CommandType.GET_SCHEDULES_LIST, "A1Sc#@SID#@CID=I,@0ARG[I>-1&I<@1ARG{?c>0{#\"\\r\"#(+,I,\"~\",\\Sh,\"~\",a,\"~\",(=I:0Sf,b.n:0Sf),\"~\",(=I:0St,c.n:0St).)}+I}\0");
    commandTemplates.put(CommandType.DELETE_SCHEDULE, "A1Sc=I,@0ARG=l=R,1\0");
    // One argument, assigned to I.
    commandTemplates.put(CommandType.LOAD_EDIT_SCHEDULE, "A1Sc#@SID#@CID=I,@0ARG#z:1Pn#b#c#d#e#f#g#h#i#j#z#I#k#(=I:1Od,d-I:1Od.s:1Od)#\"\\r\"#a#\"\\r\"#(=I:1Od,d-I:1Od.a:1Od)#\"\\r\"#\\Rl#\"\\r\"=N:1Zs,z#n:1Zs\0");
    // Takes thirteen arguments, @0ARG through @12ARG. @11ARG is the only quoted one.
    commandTemplates.put(CommandType.SAVE_SCHEDULE_DATA, "A1Sc=I,@0ARG=b,@1ARG=c,@2ARG=d,@3ARG=e,@4ARG=f,@5ARG=g,@6ARG=h,@7ARG=i,@8ARG=j,@9ARG=z,@10ARG=a,\"@11ARG\"=k,@12ARG=R,1\0");
    commandTemplates.put(CommandType.GET_NEW_SCHEDULE_DATA, "A1Sc#@SID#@CID=I,0[I>-1&c>0{+I}?I>-1{#z:1Pn#b#c#d#e#f#g#h#i#j#z#I#k#\"\\r\"#a#\"\\r\"=y:1Od,d#a:1Od#\"\\r\"#\\Rl#\"\\r\"=N:1Zs,z#n:1Zs}\0");
    commandTemplates.put(CommandType.GET_SCHEDULE_NUMBERS, "A1Sc#@SID#@CID=I,0[I>-1{?c>0{#I}+I}\0");
    commandTemplates.put(CommandType.GET_SCENE_NUMBERS, "A1Zs#@SID#@CID=I,0[I>-1&n>0{#I+I}\0");

    // Paged by @0ARG and @1ARG; =R,0 follows the loop, as it does in the forecast and traffic list
    // templates.
    commandTemplates.put(CommandType.GET_NEWS_LIST, "A0Nw#@SID#@CID#t=I,@0ARG[I<@1ARG&I>-1{#\"\\r\"#(+,I,\"~\",d,\"~\",h,\"~\",R,\"~\".)+I}=R,0\0");
    commandTemplates.put(CommandType.GET_NEWS_DESCRIPTION, "A0Nw#@SID#@CID=I,@0ARG#\"\\r\"#a\0");
    commandTemplates.put(CommandType.GET_NEWS_HEADER, "A0Nw#@SID#@CID#t#S\0");
    commandTemplates.put(CommandType.GET_INBOX_MESSAGES, "A0Dm#@SID#@CID=I,0[I>-1{#\"\\r\"#(+,I,\"~\",n,\"~\",X,\"~\",u,\"~\",t.)+I}\0");
    // One argument, assigned to I.
    commandTemplates.put(CommandType.READ_MESSAGE, "A0Dm#@SID#@CID=I,@0ARG#X#d\0");
    commandTemplates.put(CommandType.GET_OUTBOX_MESSAGES, "A0Pm#@SID#@CID=I,0[I>-1{#\"\\r\"#(+,I,\"~\",X,\"~\",p,\"~\",t.)+I}\0");
    // One bare argument, assigned to I.
    commandTemplates.put(CommandType.SEND_MESSAGE, "A0Pm#@SID#@CID=I,@0ARG=p#E\0");
    commandTemplates.put(CommandType.GET_NOTICES_READ_STATUS, "A0Dm#@SID#@CID#N\0");
    // No arguments and no session placeholders.
    commandTemplates.put(CommandType.SET_NOTICES_READ_STATUS, "A0Dm=N\0");

    // No positional arguments.
    commandTemplates.put(CommandType.GET_TODAY_FORECAST, "A0Wt#@SID#@CID=I,0#i#u#a#l#h=R,0\0");
    commandTemplates.put(CommandType.GET_5DAYS_FORECAST, "A0Wt#@SID#@CID#t#c#s#z=I,1[I>-1{#\"\\r\"#(+,i,\"~\",u,\"~\",a,\"~\",l,\"~\",h,\"~\",w,\"~\",d.)+I}=R,0\0");
    // Paged by @0ARG and @1ARG.
    commandTemplates.put(CommandType.GET_TRAFFIC_LIST, "A0Tf#@SID#@CID=I,@0ARG[I<@1ARG&I>-1{#\"\\r\"#(+,I,\"~\",Y,\"~\",X,\"~\",e,\"~\",a,\"~\",b,\"~\",R,\"~\",d.)+I}=R,0\0");
    commandTemplates.put(CommandType.GET_TRAFFIC_HEADER, "A0Tf#@SID#@CID#t#c#s#z#S\0");

    // @1ARG is quoted and @0ARG is bare, as in the other description-saving templates.
    commandTemplates.put(CommandType.SAVE_DEVICE_DESCRIPTION, "A0Zw=N,@0ARG=n,\"@1ARG\"\0");

    // Filters on N<250&N>239, so only N values from 240 to 249 pass; GET_ZWAVE_STATUS uses the
    // same range. No arguments.
    commandTemplates.put(CommandType.GET_LOCK_LIST, "A0Zw#@SID#@CID=I,0[I>-1{?N<250&N>239&t=\"LOck\"{#\"\\r\"#(+,I,\"~\",N,\"~\",q,\"~\",n,\"~\",(=f,\"BL\"?J>-1{.v}{.0}),\"~\",(=f,\"DL\".v),\"~\",a.)=b,1}+I}\0");
    // Operate and set templates share the shape =N,@0ARG=f,tag=v,@1ARG and differ only in the
    // quoted tag ("DL" here).
    commandTemplates.put(CommandType.OPERATE_LOCK, "A0Zw=N,@0ARG=f,\"DL\"=v,@1ARG\0");
    // Here @0ARG and @1ARG are exclusive bounds on N, not paging indexes: the values 10 and 20
    // make the test read N>10&N<20. @2ARG is emitted first.
    commandTemplates.put(CommandType.GET_SWITCH_LIST, "A0Zw#@SID#@CID#@2ARG=I,0[I>-1{?N>@0ARG&N<@1ARG{?t=\"SWbn\"|t=\"SWml\"{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"MO\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",(=f,\"MS\"?J>-1{.(+,\"1\",\"_\",v,\"_\",f.)}{.\"0_0_0\"}),\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)=b,1}}+I}\0");
    commandTemplates.put(CommandType.GET_BINARY_SWITCH_LIST, "A0Zw#@SID#@CID#@2ARG=I,0[I>-1{?N>@0ARG&N<@1ARG{?t=\"SWbn\"{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)=b,1}}+I}\0");
    commandTemplates.put(CommandType.OPERATE_BINARY_SWITCH, "A0Zw=N,@0ARG=f,\"BS\"=v,@1ARG\0");
    commandTemplates.put(CommandType.OPERATE_MULTILEVEL_SWITCH, "A0Zw=N,@0ARG=f,\"MS\"=v,@1ARG\0");
    commandTemplates.put(CommandType.OPERATE_MULTILEVEL_MOTION, "A0Zw=N,@0ARG=f,\"MO\"=v,@1ARG\0");
    // No positional arguments; rows are filtered on t being "THgn" or "TH".
    commandTemplates.put(CommandType.GET_THERMOSTAT_LIST, "A1Pn#@SID#@CID#u;0Zw=I,0[I>-1{?t=\"THgn\"|t=\"TH\"{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",o,\"~\",(=f,\"TM\".v),\"~\",(=f,\"t1\".v),\"~\",(=f,\"T1\".v),\"~\",(=f,\"T2\".v),\"~\",(=f,\"FE\"?J>-1{.v}{.\"0\"}),\"~\",(=f,\"FM\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TM\"?J>-1{.f}{.\"*\"}),\"~\",(=f,\"FM\"?J>-1{.f}{.\"*\"}),\"~\",a,\"~\",R.)=b,1}+I}\0");
    commandTemplates.put(CommandType.GET_THERMOSTAT_SCENE_LIST, "A1Pn#@SID#@CID#u;0Zw=I,0[I>-1{?t=\"THgn\"|t=\"TH\"{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",o,\"~\",(=f,\"TM\".v),\"~\",(=f,\"t1\".v),\"~\",(=f,\"T1\".v),\"~\",(=f,\"T2\".v),\"~\",(=f,\"FE\"?J>-1{.v}{.\"0\"}),\"~\",(=f,\"FM\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TM\"?J>-1{.f}{.\"*\"}),\"~\",(=f,\"FM\"?J>-1{.f}{.\"*\"}),\"~\",a,\"~\",R.)=b,1}+I}\0");
    // Three arguments: @0ARG is assigned to N, and @1ARG and @2ARG are each assigned to N:1Zn,
    // each producing a "1" or "0" field.
    commandTemplates.put(CommandType.GET_THERMOSTAT_DATA, "A0Zw#@SID#@CID=N,@0ARG#\"\\r\"#(+,N,\"~\",o,\"~\",(=f,\"BL\"?J>-1{.v}{.0}),\"~\",(=f,\"TM\".v),\"~\",(=f,\"t1\".v),\"~\",(=f,\"T1\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"T2\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"FE\"?J>-1{.v}{.\"0\"}),\"~\",(=f,\"FM\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TM\"?J>-1{.f}{.\"*\"}),\"~\",(=f,\"FM\"?J>-1{.f}{.\"*\"}),\"~\",n,\"~\",(=f,\"AS\"?J>-1{.\"1\"}{.\"0\"}),\"~\",(=N:1Zn,@1ARG?g:1Zn>0{.\"1\"}{.\"0\"}),\"~\",(=N:1Zn,@2ARG?g:1Zn>0{.\"1\"}{.\"0\"}),\"~\",a,\"~\",(=f,\"TB\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TC\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"BA\"?J>-1{.v}).)\0");
    // These four setters differ only in the tag, "TM", "FM", "T1" or "T2".
    commandTemplates.put(CommandType.SET_THERMOSTAT_MODE, "A0Zw=N,@0ARG=f,\"TM\"=v,@1ARG\0");
    commandTemplates.put(CommandType.SET_FAN_MODE, "A0Zw=N,@0ARG=f,\"FM\"=v,@1ARG\0");
    commandTemplates.put(CommandType.SET_HEAT_POINT, "A0Zw=N,@0ARG=f,\"T1\"=v,@1ARG\0");
    commandTemplates.put(CommandType.SET_COOL_POINT, "A0Zw=N,@0ARG=f,\"T2\"=v,@1ARG\0");

    // Two bare arguments, assigned to N and o.
    commandTemplates.put(CommandType.SET_HOLD_MODE, "A0Zw=N,@0ARG=o,@1ARG\0");

    commandTemplates.put(CommandType.GET_THRESHOLD_DATA, "A0Zw#@SID#@CID=N,@0ARG#N#H#L\0");
    // Three bare arguments, assigned to N, H and L.
    commandTemplates.put(CommandType.SET_THRESHOLD_DATA, "A0Zw=N,@0ARG=H,@1ARG=L,@2ARG\0");

    // No arguments. '0 to '3 are reset to 0 before the final scan and emitted in that order at the
    // end.
    commandTemplates.put(CommandType.GET_ZWAVE_STATUS, "A0Zw#@SID#@CID#z:1Pn?l>-1{#1#S}{#0#0}=I,0[I>-1{?a=0!{;}+I}?I=-1{#0}{#1}=I,0[I>-1{?q=0!&N<250&N>239{;}+I}?I=-1{#0}{#1}#e='0,0='1,0='2,0='3,0=I,0[I>-1{?a=0!{?t=\"SWbn\"|t=\"SWml\"{?R=\"WV\"{='3,1}{='0,1}}?t=\"THgn\"{='1,1}?t=\"LOck\"{='2,1}}+I}#'0#'1#'2#'3\0");

    // No arguments. The three fixed N values match the numbers in the SEND_PANIC_ZONE names below.
    commandTemplates.put(CommandType.GET_PANIC_ZONES, "A1Zn#@SID#@CID=n,2=N,95?w%\"+\"{#P}{#0}=N,96?w%\"+\"{#P}{#0}=N,99?w%\"+\"{#P}{#0}\0");
    // The three send-panic templates differ only in the value after =C,.
    commandTemplates.put(CommandType.SEND_PANIC_ZONE95, "A1Pt=C,29\0");
    commandTemplates.put(CommandType.SEND_PANIC_ZONE96, "A1Pt=C,30\0");
    commandTemplates.put(CommandType.SEND_PANIC_ZONE99, "A1Pt=C,31\0");

    // No arguments.
    commandTemplates.put(CommandType.MUTE_TROUBLE_SOUND, "A1Pt=G\0");
    // Identical to GET_SOLAR_CONVERTEDTIME: one argument, assigned to L.
    commandTemplates.put(CommandType.GET_LAST_UPDATE_WEBCONTENT_TIME, "A0TM#@SID#@CID=L,@0ARG#M#D#Y#h#m\0");

    commandTemplates.put(CommandType.GET_CONFIGURED_LANGUAGE, "A0Lu#@SID#@CID=I,L#n\0");

    // No arguments.
    commandTemplates.put(CommandType.SET_ALARM_MUTE_TEMPORARY, "A1Pt=F=H\0");
    commandTemplates.put(CommandType.GET_UNKNOWN_DEVICE_NUMBERS, "A0Zw#@SID#@CID=I,0[I>-1{?t=\"UNkn\"{#I}+I}\0");
    // Paged by @0ARG and @1ARG. GET_UNKNOWN_DEVICE_NUMBERS above takes no arguments and emits only
    // the index.
    commandTemplates.put(CommandType.GET_UNKNOWN_DEVICE_LIST, "A0Zw#@SID#@CID=I,@0ARG[I>-1&I<@1ARG{?t=\"UNkn\"{#\"\\r\"#(+,I,\"~\",n,\"~\",N,\"~\",(=f,\"BA\".v),\"~\",d,\"~\",i.)}+I}\0");
    commandTemplates.put(CommandType.SEND_BASIC_ON, "A0Zw=I,@0ARG=f,\"BA\"=v,255\0");
    commandTemplates.put(CommandType.SEND_BASIC_OFF, "A0Zw=I,@0ARG=f,\"BA\"=v,0\0");
    // Same setter shape, with the "BA" tag.
    commandTemplates.put(CommandType.SET_THERMO_ENERGY_SAVING_OPTION, "A0Zw=N,@0ARG=f,\"BA\"=v,@1ARG\0");
    commandTemplates.put(CommandType.SAVE_THERMO_ENERGY_SAVING_OPTION_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"BA\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.GET_PANEL_VERSION, "A1Pn#@SID#@CID#v\0");

    // No arguments; rows are emitted only when A>-1 and the s:1Gv check passes.
    commandTemplates.put(CommandType.GET_GARAGE_LIST, "A1Gd#@SID#@CID=I,0[I>-1{?A>-1{=N:1Gv,N?s:1Gv{#\"\\r\"#(+,I,\"~\",N,\"~\",t,\"~\",s,\"~\",n.)}}+I}\0");
    commandTemplates.put(CommandType.GET_GARAGE_DATA, "A1Gd#@SID#@CID=N,@0ARG#\"\\r\"#(+,N,\"~\",n,\"~\",s,\"~\",H,\"~\",M,\"~\",h,\"~\",m,\"~\",Z.)\0");
    commandTemplates.put(CommandType.SAVE_GARAGE_DESCRIPTION, "A1Gd=N,@0ARG=n,\"@1ARG\"\0");
    // Two bare arguments, assigned to N and C.
    commandTemplates.put(CommandType.OPERATE_GARAGE, "A1Gd=N,@0ARG=C,@1ARG\0");
    // The two garage time setters each take three bare arguments.
    commandTemplates.put(CommandType.SET_GARAGE_TIMER, "A1Gd=N,@0ARG=H,@1ARG=M,@2ARG\0");
    commandTemplates.put(CommandType.SET_GARAGE_CLOSE_TIME, "A1Gd=N,@0ARG=h,@1ARG=m,@2ARG\0");
    // No arguments. It shares 879 and the quoted "1*" with GET_GARAGE_DATA_FOR_SCENE.
    commandTemplates.put(CommandType.GET_GARAGE_LIST_FOR_SCENE, "A1Gd#@SID#@CID=I,0[I>-1{?A>-1{=N:1Gv,N?s:1Gv{=N:1Zn,Z=n:1Zn,2=f:1Zn,\"1*\"?w:1Zn%\"+\"&P:1Zn=879&f:1Zn!{#\"\\r\"#(+,I,\"~\",N,\"~\",t,\"~\",s,\"~\",n,\"~\",C,\"~\",A,\"~\",B.)}}}+I}\0");
    commandTemplates.put(CommandType.GET_GARAGE_DATA_FOR_SCENE, "A1Zs#@SID#@CID=N,@0ARG=L,@1ARG#@1ARG#(=N:1Gd,@1ARG=N:1Zn,Z:1Gd=f:1Zn,\"1*\"?f:1Zn{.1}{.0})#\"\\r\"#(=N:1Gd,@1ARG.n:1Gd)[K>-1{?i=@1ARG{#\"\\r\"#(+,K,\"~\",(=N:0Zw,i=J:0Zw,j.f:0Zw),\"~\",k.)}+K}\0");
    commandTemplates.put(CommandType.SAVE_GARAGE_STATE_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"GD\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    // Takes the same N bounds as GET_SWITCH_LIST but skips R values "WV" and "SR". For each
    // candidate it clears '0, scans I:1Gd and sets '0 to 1 when A:1Gd equals N, and emits the row
    // only if '0 is still 0.
    commandTemplates.put(CommandType.GET_SWITCH_LIST_NOT_IN_GARAGE, "A0Zw#@SID#@CID#@2ARG=I,0[I>-1{?N>@0ARG&N<@1ARG{?t=\"SWbn\"|t=\"SWml\"{?R=\"WV\"!&R=\"SR\"!{='0,0=I:1Gd,0[I:1Gd>-1{?A:1Gd=N{='0,1;}+I:1Gd}?'0=0{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"MO\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",(=f,\"MS\"?J>-1{.(+,\"1\",\"_\",v,\"_\",f.)}{.\"0_0_0\"}),\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)=b,1}}}}+I}\0");

    // A bare @0ARG is the test that sets '0 either from w or to 0. Rows are emitted only where '0
    // is 0.
    commandTemplates.put(CommandType.GET_SEVERE_WEATHER_INFO, "A0Sw#@SID#@CID#S=I,0[I>-1{?@0ARG{='0,w}{='0,0}?'0=0{#\"\\r\"#(+,I,\"~\",t,\"~\",a,\"~\",n,\"~\",s,\"~\",d,\"~\",v,\"~\",b,\"~\",e,\"~\",p,\"~\",f,\"~\",m.)}+I}\0");
    commandTemplates.put(CommandType.SET_SEVERE_WEATHER_ACK, "A0Sw=a,@0ARG\0");

    // Paged by @0ARG and @1ARG, with @2ARG emitted after S and C.
    commandTemplates.put(CommandType.GET_CAMERA_LIST, "A0Cm#@SID#@CID#S#C#@2ARG=I,@0ARG[I>-1&I<@1ARG{#\"\\r\"#(+,I,\"~\",t,\"~\",hp,\"~\",rp,\"~\",i,\"~\",n,\"~\",u,\"~\",p,\"~\",v,\"~\",M,\"~\",m,\"~\",Y.)+I}\0");
    commandTemplates.put(CommandType.SAVE_CAMERA_NAME, "A0Cm=I,@0ARG=n,\"@1ARG\"\0");
    commandTemplates.put(CommandType.START_CAMERA_SCANNING, "A0Cm=s,1\0");
    commandTemplates.put(CommandType.SET_CAMERA_FRAME, "A0Cm=I,@0ARG=f,@1ARG\0");
    // No arguments.
    commandTemplates.put(CommandType.GET_CAMERA_DB_VERSION, "A0Cm#@SID#@CID#B#C\0");

    commandTemplates.put(CommandType.GET_CAMERA_NAME, "A0Cm#@SID#@CID=I,0[I>-1{#\"\\r\"#(+,I,\"~\",n.)+I}\0");

    // This entry and ARM_NIGHT_STAY_INSTANT are the same string, and both equal
    // QUICK_EXIT_QUICKARM_DISABLE.
    commandTemplates.put(CommandType.ARM_NIGHT_STAY, "A1At=d,\"@0ARG\";?d>0{=b:1Pt,\"ST\"}\0");
    commandTemplates.put(CommandType.ARM_NIGHT_STAY_INSTANT, "A1At=d,\"@0ARG\";?d>0{=b:1Pt,\"ST\"}\0");

    // Requires R="WV". GET_GARAGE_SIREN_LIST requires R="SR" and matches on W:1Gd instead of
    // A:1Gd.
    commandTemplates.put(CommandType.GET_WATER_VALVE_LIST, "A0Zw#@SID#@CID#@2ARG=I,0[I>-1{?N>@0ARG&N<@1ARG{?t=\"SWbn\"&R=\"WV\"{='0,0=I:1Gd,0[I:1Gd>-1{?A:1Gd=N{='0,1;}+I:1Gd}?'0=0{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"MO\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",(=f,\"MS\"?J>-1{.(+,\"1\",\"_\",v,\"_\",f.)}{.\"0_0_0\"}),\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)=b,1}}}+I}\0");
    commandTemplates.put(CommandType.GET_GARAGE_SIREN_LIST, "A0Zw#@SID#@CID#@2ARG=I,0[I>-1{?N>@0ARG&N<@1ARG{?t=\"SWml\"&R=\"SR\"{='0,0=I:1Gd,0[I:1Gd>-1{?W:1Gd=N{='0,1;}+I:1Gd}?'0=0{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"MO\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",(=f,\"MS\"?J>-1{.(+,\"1\",\"_\",v,\"_\",f.)}{.\"0_0_0\"}),\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)=b,1}}}+I}\0");
    // @0ARG is compared with u (u>@0ARG|u=0), so rows whose u is zero always pass that test.
    commandTemplates.put(CommandType.GET_SMART_ACTION_INDEXES, "A1Sa#@SID#@CID=I,0[I>-1{?u>@0ARG|u=0{?d=0&t>0{#I}}+I}\0");
    // Four arguments: @0ARG and @1ARG page, @2ARG is echoed and @3ARG is the u threshold. The t=2
    // and t=3 branches append extra fields from Od and Sc; the triggered and scheduled lists below
    // each keep one of these branches.
    commandTemplates.put(CommandType.GET_ALL_SMART_ACTIONS_LIST, "A1Sa#@SID#@CID#@2ARG=I,@0ARG[I<@1ARG&I>-1{?u>@3ARG|u=0{?d=0&t>0{#\"\\r\"#(+,I,\"~\",t,\"~\",u,\"~\",D,\"~\",p,\"~\".)?t=2{=I:1Od,I#(+,\"~\",w:1Od,\"~\",k:1Od,\"~\",g:1Od,\"~\",e:1Od,\"~\",h:1Od,\"~\",(?e:1Od>3&e:1Od<8{=N:0Zw,h:1Od.n:0Zw}).)}~t=3{=I:1Sc,I#(+,\"~\",b:1Sc,\"~\",e:1Sc,\"~\",f:1Sc.)}}}+I}\0");
    commandTemplates.put(CommandType.GET_ANYTIME_SMART_ACTIONS_LIST, "A1Sa#@SID#@CID#@2ARG=I,@0ARG[I<@1ARG&I>-1{?u>@3ARG|u=0{?d=0&t=1{#(+,I,\"~\",t,\"~\",u,\"~\",D,\"~\",p.)}}+I}\0");
    commandTemplates.put(CommandType.GET_TRIGGERED_SMART_ACTIONS_LIST, "A1Sa#@SID#@CID#@2ARG=I,@0ARG[I<@1ARG&I>-1{?u>@3ARG|u=0{?d=0&t=2{#\"\\r\"#(+,I,\"~\",t,\"~\",u,\"~\",D,\"~\",p,\"~\".)=I:1Od,I#(+,\"~\",w:1Od,\"~\",k:1Od,\"~\",g:1Od,\"~\",e:1Od,\"~\",h:1Od,\"~\",(?e:1Od>3&e:1Od<8{=N:0Zw,h:1Od.n:0Zw}).)}}+I}\0");
    commandTemplates.put(CommandType.GET_SCHEDULED_SMART_ACTIONS_LIST, "A1Sa#@SID#@CID#@2ARG=I,@0ARG[I<@1ARG&I>-1{?u>@3ARG|u=0{?d=0&t=3{#\"\\r\"#(+,I,\"~\",t,\"~\",u,\"~\",D,\"~\",p,\"~\".)=I:1Sc,I#(+,\"~\",b:1Sc,\"~\",e:1Sc,\"~\",f:1Sc.)}}+I}\0");
    commandTemplates.put(CommandType.RUN_SMART_ACTION, "A1Sa=I,@0ARG=r\0");
    commandTemplates.put(CommandType.DELETE_SMART_ACTION, "A1Sa=I,@0ARG=d,1\0");
    commandTemplates.put(CommandType.PAUSE_RESUME_SMART_ACTION, "A1Sa=I,@0ARG=p,@1ARG\0");
    // Quoted @0ARG; the reply is the p field.
    commandTemplates.put(CommandType.GET_USER_PRIVELEGE_LEVEL, "A1At#@SID#@CID=d,\"@0ARG\"#p\0");
    commandTemplates.put(CommandType.GET_NEXT_SMART_ACTION_TO_ADD, "A1Sa#@SID#@CID=I,0[I>-1{?t!{;}{+I}}?I>-1&I<S{#I}{#-1}\0");
    // Three arguments, with @2ARG quoted. The triggered form below takes eight, @0ARG to @7ARG,
    // using @0ARG twice; the scheduled form takes six.
    commandTemplates.put(CommandType.SAVE_ANYTIME_SMARTACTION, "A1Sa=I,@0ARG=t,1=u,@1ARG=D,\"@2ARG\"");
    commandTemplates.put(CommandType.SAVE_TRIGGERED_SMARTACTION, "A1Sa=I,@0ARG=t,2=u,@1ARG=D,\"@2ARG\";1Od=I,@0ARG=w,@3ARG=k,@4ARG=g,@5ARG=e,@6ARG=h,@7ARG=R,1\0");
    commandTemplates.put(CommandType.SAVE_SCHEDULED_SMARTACTION, "A1Sa=I,@0ARG=t,3=u,@1ARG=D,\"@2ARG\"=I:1Sc,@0ARG=b:1Sc,@3ARG=e:1Sc,@4ARG=f:1Sc,@5ARG=R,1\0,");
    // One argument, assigned to I. The trailing lookup runs only when e is between 3 and 8,
    // exclusive.
    commandTemplates.put(CommandType.GET_SMART_ACTION_TRIGGER, "A1Od#@SID#@CID=I,@0ARG?I>-1{#I#w#k#g#e#h}?e>3&e<8{=N:0Zw,h#n:0Zw}\0");
    commandTemplates.put(CommandType.GET_SMART_ACTION_SCHEDULE, "A1Sc#@SID#@CID=I,0[I>-1{?I=@0ARG{#I#b#e#f#i.}+I}\0");
    // Uses the fixed value 229 throughout, the same value GET_SECURITY_ACTION_FOR_SCENE and
    // LOAD_SCENE_DEVICES use, plus two arguments.
    commandTemplates.put(CommandType.SAVE_SECURITY_ACTION_FOR_SCENE, "A1Zs=I,@0ARG%J[J>-1{?d=229{%d}+J}%J[J>-1{?d=0{=d,229;}+J}=L,229[K>-1{?i=229!{=i,229=j,@1ARG;}+K};1Zs=I,@0ARG=R\0");
    commandTemplates.put(CommandType.GET_SECURITY_ACTION_FOR_SCENE, "A1Zs#@SID#@CID=I,@0ARG=i,229#I#j\0");
    // This and GET_CURRENT_LOCK_INFO select the row by N=@0ARG rather than by index.
    commandTemplates.put(CommandType.GET_CURRENT_SWITCH_INFO, "A0Zw#@SID#@CID=I,0[I>-1{?N=@0ARG{#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"MO\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",(=f,\"MS\"?J>-1{.(+,\"1\",\"_\",v,\"_\",f.)}{.\"0_0_0\"}),\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)=b,1}+I}\0");
    commandTemplates.put(CommandType.GET_CURRENT_LOCK_INFO, "A0Zw#@SID#@CID=I,0[I>-1{?N=@0ARG{#(+,I,\"~\",N,\"~\",q,\"~\",n,\"~\",(=f,\"BL\"?J>-1{.v}{.0}),\"~\",(=f,\"DL\".v),\"~\",a.)=b,1}+I}\0");
    commandTemplates.put(CommandType.GET_CURRENT_GARAGE_INFO, "A1Gd#@SID#@CID=N,@0ARG?I>-1{#N#s}\0");
    // Setter with the "SA" tag.
    commandTemplates.put(CommandType.SAVE_SMART_AWAY_TIME, "A0Zw=N,@0ARG=f,\"SA\"=v,@1ARG\0");
    commandTemplates.put(CommandType.GET_SOLAR_EPOCHTIME, "A0Sr#@SID#@CID#r#s\0");
    commandTemplates.put(CommandType.GET_SOLAR_CONVERTEDTIME, "A0TM#@SID#@CID=L,@0ARG#M#D#Y#h#m\0");
    // Equal to GET_THERMOSTAT_DATA plus two trailing fields tagged "ET" and "SA"; it takes the
    // same three arguments.
    commandTemplates.put(CommandType.GET_HB_THERMOSTAT_DATA, "A0Zw#@SID#@CID=N,@0ARG#\"\\r\"#(+,N,\"~\",o,\"~\",(=f,\"BL\"?J>-1{.v}{.0}),\"~\",(=f,\"TM\".v),\"~\",(=f,\"t1\".v),\"~\",(=f,\"T1\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"T2\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"FE\"?J>-1{.v}{.\"0\"}),\"~\",(=f,\"FM\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TM\"?J>-1{.f}{.\"*\"}),\"~\",(=f,\"FM\"?J>-1{.f}{.\"*\"}),\"~\",n,\"~\",(=f,\"AS\"?J>-1{.\"1\"}{.\"0\"}),\"~\",(=N:1Zn,@1ARG?g:1Zn>0{.\"1\"}{.\"0\"}),\"~\",(=N:1Zn,@2ARG?g:1Zn>0{.\"1\"}{.\"0\"}),\"~\",a,\"~\",(=f,\"TB\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TC\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"BA\"?J>-1{.v}),\"~\",(=f,\"ET\".v),\"~\",(=f,\"SA\".v).)\0");
    commandTemplates.put(CommandType.GET_HB_THERMOSTAT_DATA_FOR_SCENE, "A1Zs#@SID#@CID=N,@0ARG=L,@1ARG#@1ARG#(=N:0Zw,@1ARG=f:0Zw,\"t1\".v:0Zw)#(=N:0Zw,@1ARG=f:0Zw,\"T1\".v:0Zw)#(=N:0Zw,@1ARG=f:0Zw,\"T2\".v:0Zw)#(=f:0Zw,\"TB\"?J:0Zw>-1{.v:0Zw}{.\"*\"})#(=f:0Zw,\"TC\"?J:0Zw>-1{.v:0Zw}{.\"*\"})#(=f:0Zw,\"FM\"?J:0Zw>-1{.v:0Zw}{.\"*\"})#(=f:0Zw,\"BL\"?J>-1{.v:0Zw}{.0})#(=f:0Zw,\"ET\".v:0Zw)#(=f:0Zw,\"SA\".v:0Zw)#\"\\r\"#(=f:0Zw,\"FM\"?J:0Zw>-1{.f:0Zw}{.\"*\"})#\"\\r\"#(=N:0Zw,@1ARG.n:0Zw)[K>-1{?i=@1ARG{#\"\\r\"#(+,K,\"~\",(=N:0Zw,i=J:0Zw,j.f:0Zw),\"~\",k.)}+K}\0");
    commandTemplates.put(CommandType.SAVE_TS_SMART_AWAY_FOR_SCENE, "A1Zs=N,@0ARG=J,@1ARG='1,@2ARG='0,@3ARG?'0=-1{=K,0[K>-1&i>0{+K}}{=K,'0}=N:0Zw,'1=f:0Zw,\"SA\"='2,J:0Zw=i,'1=j,'2=k,@4ARG\0");
    commandTemplates.put(CommandType.GET_HB_WEATHER_DATA, "A0lw#@SID#@CID=N,@0ARG=I,1#J=I,0[I<@1ARG{#J+I,@2ARG}\0");
		// Get Zwave device list command templates
		commandTemplates.put(CommandType.GET_LOCK_LIST_ZWAVE_DEVICES, "A0Zw#@SID#@CID=I,0[I>-1{?N<250&N>239&t=\"LOck\"{#\"\\r\"#(+,I,\"~\",N,\"~\",q,\"~\",n,\"~\",(=f,\"BL\"?J>-1{.v}{.0}),\"~\",(=f,\"DL\".v),\"~\",a.)@0ARG}+I}\0");
		// These Z-Wave list variants match GET_LOCK_LIST, GET_THERMOSTAT_LIST,
		// GET_SWITCH_LIST_NOT_IN_GARAGE and GET_WATER_VALVE_LIST, except that the =b,1 after each
		// row is replaced by @0ARG or @3ARG. The caller therefore supplies that text.
		commandTemplates.put(CommandType.GET_THERMOSTAT_LIST_ZWAVE_DEVICES, "A1Pn#@SID#@CID#u;0Zw=I,0[I>-1{?t=\"THgn\"|t=\"TH\"{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",o,\"~\",(=f,\"TM\".v),\"~\",(=f,\"t1\".v),\"~\",(=f,\"T1\".v),\"~\",(=f,\"T2\".v),\"~\",(=f,\"FE\"?J>-1{.v}{.\"0\"}),\"~\",(=f,\"FM\"?J>-1{.v}{.\"*\"}),\"~\",(=f,\"TM\"?J>-1{.f}{.\"*\"}),\"~\",(=f,\"FM\"?J>-1{.f}{.\"*\"}),\"~\",a,\"~\",R.)@0ARG}+I}\0");
		commandTemplates.put(CommandType.GET_SWITCH_LIST_ZWAVE_DEVICES, "A0Zw#@SID#@CID#@2ARG=I,0[I>-1{?N>@0ARG&N<@1ARG{?t=\"SWbn\"|t=\"SWml\"{?R=\"WV\"!&R=\"SR\"!{='0,0=I:1Gd,0[I:1Gd>-1{?A:1Gd=N{='0,1;}+I:1Gd}?'0=0{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"MO\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",(=f,\"MS\"?J>-1{.(+,\"1\",\"_\",v,\"_\",f.)}{.\"0_0_0\"}),\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)@3ARG}}}}+I}\0");
		commandTemplates.put(CommandType.GET_WATER_VALVE_ZWAVE_DEVICES, "A0Zw#@SID#@CID#@2ARG=I,0[I>-1{?N>@0ARG&N<@1ARG{?t=\"SWbn\"&R=\"WV\"{='0,0=I:1Gd,0[I:1Gd>-1{?A:1Gd=N{='0,1;}+I:1Gd}?'0=0{#\"\\r\"#(+,I,\"~\",N,\"~\",n,\"~\",(=f,\"MO\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",(=f,\"MS\"?J>-1{.(+,\"1\",\"_\",v,\"_\",f.)}{.\"0_0_0\"}),\"~\",(=f,\"BS\"?J>-1{.(+,\"1\",\"_\",v.)}{.\"0_0\"}),\"~\",a.)@3ARG}}}+I}\0");

    // Quoted @0ARG, replying #1 or #0 like CHECK_VALID_USER, but the value is assigned to b rather
    // than d. END_SESSION takes no arguments.
    commandTemplates.put(CommandType.CREATE_SESSION, "A1At#@SID#@CID=b,\"@0ARG\";?d>0{#1}{#0}\0");
    commandTemplates.put(CommandType.END_SESSION, "A1At=d\0");
}
}
